/*
 * Picks a camera preview size by ranking the available sizes against the viewfinder size and
 * taking the first one. sortByPreference sorts the caller's list in place, highest score first,
 * and getScore is the hook subclasses override. The base score is always 0.5, and Collections.sort
 * is stable, so by default the original order is kept. Subclasses must also supply getFramingRect.
 */
package com.misadex;

import android.graphics.Rect;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 预览尺寸选择器
 */
public abstract class PreviewSizeSelector {
    public static final String TAG = PreviewSizeSelector.class.getSimpleName();

    /**
     * 获取最好的预览尺寸
     *
     * @param sizes           可用的预览尺寸
     * @param viewfinderSizes 取景器尺寸
     * @return 最好的预览尺寸
     */
    public Size2 getBestPreviewSize(List<Size2> sizes, Size2 viewfinderSizes) {
        List<Size2> previews = sortByPreference(sizes, viewfinderSizes);
        Log.i(TAG, "Viewfinder size: " + viewfinderSizes);
        Log.i(TAG, "Preview in order of preference: " + previews);
        // An empty list throws here. With a null viewfinder size, the first entry of the unsorted
        // list is returned.
        return previews.get(0);
    }

    /**
     * 按首选项排序
     *
     * @param sizes           可用的预览尺寸
     * @param viewfinderSizes 取景器尺寸
     */
    public List<Size2> sortByPreference(List<Size2> sizes, Size2 viewfinderSizes) {
        if (viewfinderSizes == null) {
            return sizes;
        }
        Collections.sort(sizes, new Comparator<Size2>() {
            @Override
            public int compare(Size2 a, Size2 b) {
                float aScore = getScore(a, viewfinderSizes);
                float bScore = getScore(b, viewfinderSizes);
                // Comparing b against a gives descending order; for example, scores of 0.8 and 0.3
                // put the 0.8 size first.
                return Float.compare(bScore, aScore);
            }
        });
        return sizes;
    }

    public float getScore(Size2 size, Size2 desired) {
        return 0.5f;
    }

    /**
     * 获得预览时使用的矩形。
     *
     * @param previewSize     预览尺寸
     * @param viewfinderSizes 取景器尺寸
     * @return 预览时使用的矩形
     */
    public abstract Rect getFramingRect(Size2 previewSize, Size2 viewfinderSizes);
}
