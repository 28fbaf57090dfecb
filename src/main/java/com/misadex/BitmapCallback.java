/*
 * Passes each loaded bitmap, which may be null, to SessionNotifier for the notifier given at
 * construction, with the fixed value 3.
 */
package com.misadex;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public final class BitmapCallback implements BitmapListener {
    public final SessionNotifier notifier;

    public BitmapCallback(SessionNotifier notifier2) {
        this.notifier = notifier2;
    }

    @Override
    public final void onBitmapLoaded(@Nullable Bitmap bitmap) {
        SessionNotifier.notifyBitmap(this.notifier, bitmap, 3);
    }
}
