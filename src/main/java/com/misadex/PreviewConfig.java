/*
 * Holds the display rotation and viewfinder size. It asks a pluggable PreviewSizeSelector, a
 * DefaultScalingStrategy unless replaced, to choose the best preview size and the framing
 * rectangle.
 */
package com.misadex;

import android.graphics.Rect;

import java.util.List;

public class PreviewConfig {
    public static final String TAG = PreviewConfig.class.getSimpleName();

    public boolean enabled = false;

    public int rotation;

    public Size2 viewfinderSize;

    public PreviewSizeSelector previewScalingStrategy = new DefaultScalingStrategy();

    public PreviewConfig(int rotation, Size2 viewfinderSize) {
        this.rotation = rotation;
        this.viewfinderSize = viewfinderSize;
    }

    public int getRotation() {
        return rotation;
    }

    public void setPreviewScalingStrategy(PreviewSizeSelector previewScalingStrategy) {
        this.previewScalingStrategy = previewScalingStrategy;
    }

    /**
     * Returns viewfinderSize.transpose() when the preview sizes are rotated and the size as stored
     * otherwise; a null viewfinder size gives null either way.
     */
    public Size2 getRotatedViewfinderSize(boolean isPreviewSizeRotated) {
        if (viewfinderSize == null) {
            return null;
        }

        if (isPreviewSizeRotated) {
            return viewfinderSize.transpose();

        } else {
            return viewfinderSize;
        }
    }

    public Size2 getBestPreviewSize(List<Size2> previewSizes, boolean isRotated) {
        Size2 rotatedViewfinderSize = getRotatedViewfinderSize(isRotated);
        // The selector gets the viewfinder size matching the orientation of the candidate sizes,
        // and receives null when no viewfinder size is set.
        return previewScalingStrategy.getBestPreviewSize(previewSizes, rotatedViewfinderSize);
    }

    public Rect getPreviewFramingRect(Size2 previewSize) {
        // Unlike getBestPreviewSize, this passes the viewfinder size without rotation.
        return previewScalingStrategy.getFramingRect(previewSize, viewfinderSize);
    }
}
