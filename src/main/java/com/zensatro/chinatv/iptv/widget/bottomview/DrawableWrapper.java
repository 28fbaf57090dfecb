package com.zensatro.chinatv.iptv.widget.bottomview;

import android.graphics.drawable.Drawable;

/**
 * A bottom tab's icon size (dp in the JSON, pixels once loaded) and its two local icons.
 */
public class DrawableWrapper {
    private int width;
    private int height;
    // Set in code, never read from JSON.
    private transient Drawable normalDrawable;
    private transient Drawable selectedDrawable;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Drawable getNormalDrawable() {
        return normalDrawable;
    }

    public void setNormalDrawable(Drawable normalDrawable) {
        this.normalDrawable = normalDrawable;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }
}
