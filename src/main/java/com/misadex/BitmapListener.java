/*
 * Callback handed the result of a bitmap load, which may be null.
 */
package com.misadex;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapListener {
    void onBitmapLoaded(@Nullable Bitmap bitmap);
}
