/*
 * When artwork arrives for the expanded controller screen, hides one activity view and shows
 * another holding the bitmap. A null bitmap changes nothing.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

public final class ExpandedArtworkCallback implements BitmapListener {
    public final ExpandedControllerActivity activity;

    public ExpandedArtworkCallback(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(23)
    public final void onBitmapLoaded(Bitmap bitmap) {
        // Returning early leaves both views in their current state.
        if (bitmap == null) {
            return;
        }
        // Each view accessor is null-checked and read again for every use, so a missing view is
        // simply skipped.
        if (ExpandedControllerActivity.OooO0o0(this.activity) != null) {
            // 8 is View.GONE, which also removes the view from layout.
            ExpandedControllerActivity.OooO0o0(this.activity).setVisibility(8);
        }
        if (ExpandedControllerActivity.OooO0Oo(this.activity) != null) {
            // 0 is View.VISIBLE; the view is made visible before the bitmap is set.
            ExpandedControllerActivity.OooO0Oo(this.activity).setVisibility(0);
            ExpandedControllerActivity.OooO0Oo(this.activity).setImageBitmap(bitmap);
        }
    }
}
