/*
 * Connects the Cast image-fetch callback to the owning CastImageView through that view's static
 * accessors.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.framework.media.internal.zza;
import com.google.android.gms.internal.cast.zzbt;

/** Receives CastImageView's fetched artwork: shows it in place of the empty view, then tells the view's callback. */
public final class ImageListener implements zza {
    public final CastImageView owner;

    public ImageListener(CastImageView owner) {
        this.owner = owner;
    }

    @Override
    public final void zza(Bitmap bitmap) {
        // A null bitmap leaves both views and the callback untouched, so whatever was showing
        // stays shown.
        if (bitmap == null) {
            return;
        }
        View emptyView = CastImageView.getEmptyView(this.owner);
        // Only the empty view and the callback are null-checked; the image view is used directly.
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
        ImageView imageView = CastImageView.getImageView(this.owner);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageBitmap(bitmap);
        zzbt callback = CastImageView.getCallback(this.owner);
        if (callback != null) {
            callback.zza();
        }
    }
}
