/*
 * Fits loaded artwork into a 16:9 bitmap of the same width, centered vertically, then passes it to
 * SessionNotifier.updateArtwork with 0. A null bitmap is passed on as null.
 */
package com.misadex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.Nullable;

public final class ThumbnailCallback implements BitmapListener {
    public final SessionNotifier host;

    public ThumbnailCallback(SessionNotifier host) {
        this.host = host;
    }

    @Override
    public final void onBitmapLoaded(@Nullable Bitmap bitmap) {
        int state = SessionNotifier.defaultState;
        if (bitmap == null) {
            bitmap = null;
        } else {
            // Center the image vertically in a 16:9 bitmap of the same width.
            int width = bitmap.getWidth();
            float widthF = width;
            int height = bitmap.getHeight();
            // Height rounds to nearest: width 1280 gives 720.5, cast to 720; width 1000 gives 563.
            int targetHeight = (int) ((9.0f * widthF) / 16.0f + 0.5f);
            // A taller source gives a negative top and is cropped equally top and bottom:
            // 1280x1000 into 720 gives top -140.
            float top = (targetHeight - height) / 2.0f;
            RectF rectF = new RectF(0.0f, top, widthF, height + top);
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null, so ARGB_8888 is used then.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            Bitmap letterboxed = Bitmap.createBitmap(width, targetHeight, config);
            Canvas canvas = new Canvas(letterboxed);
            // A null source rect draws the whole bitmap; rectF matches its size, so it is only
            // shifted, not scaled.
            canvas.drawBitmap(bitmap, (Rect) null, rectF, (Paint) null);
            bitmap = letterboxed;
        }
        SessionNotifier.updateArtwork(this.host, bitmap, 0);
    }
}
