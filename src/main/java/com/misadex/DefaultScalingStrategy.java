package com.misadex;

import android.graphics.Rect;

/**
 * Keeps the given order of preview sizes and scales the preview to fit inside the viewfinder,
 * centred.
 */
public class DefaultScalingStrategy extends PreviewSizeSelector {

    @Override
    public Rect getFramingRect(Size2 previewSize, Size2 viewfinderSizes) {
        Size2 scaled = previewSize.scaleToFit(viewfinderSizes);
        int dx = (viewfinderSizes.width - scaled.width) / 2;
        int dy = (viewfinderSizes.height - scaled.height) / 2;
        return new Rect(dx, dy, dx + scaled.width, dy + scaled.height);
    }
}
