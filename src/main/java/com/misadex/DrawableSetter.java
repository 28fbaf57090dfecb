package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Asserts;
import com.google.android.gms.internal.base.zak;

/**
 * Subclasses decide how a drawable is shown. These helpers only load or wrap the drawable and pass
 * flags.
 */
public abstract class DrawableSetter {
    public int resId;

    /**
     * Applies the drawable with id {@link #resId}, or none when it is 0.
     *
     * @param context used to load the drawable.
     * @param animate Whether or not to fade in the drawable.
     */
    public final void setResource(Context context, zak zakOption, boolean animate) {
        Drawable drawable = null;
        // resId 0 is never looked up, and applyDrawable then receives null.
        if (resId != 0) {
            drawable = context.getResources().getDrawable(resId);
        }
        applyDrawable(drawable, animate, false, false);
    }

    /**
     * Applies the given bitmap, always without animation.
     *
     * @param context used to create the drawable.
     * @param bitmap  to set.
     */
    public final void setBitmap(Context context, Bitmap bitmap, boolean animate) {
        // A null bitmap fails here, before any drawable is created.
        Asserts.checkNotNull(bitmap);
        // Bitmaps are always applied with animate false, setBitmap false and isBitmapSet true.
        applyDrawable(new BitmapDrawable(context.getResources(), bitmap), false, false, true);
    }

    /**
     * Applies the given drawable.
     */
    public abstract void applyDrawable(@Nullable Drawable drawable, boolean animate, boolean setBitmap, boolean isBitmapSet);
}
