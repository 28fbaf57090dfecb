/*
 * Contract for a swipeable item layout. It binds to a RefreshKernel with its left and right views
 * and reports swipe and drag state and its views. It also accepts layout sizes, touch events and
 * an item listener, and creates an animator update listener toward a target x.
 */
package com.misadex;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshKernel;

public interface SwipeLayoutCallbacks {
    void bindViews(RefreshKernel requestManager, View leftView, View rightView);

    boolean canSwipe();

    @NonNull
    View getContentView();

    @NonNull
    View getView();

    boolean isDragging();

    /**
     * Receives the left and right side widths and the height after layout.
     */
    void onLayoutChanged(int leftWidth, int rightWidth, int height);

    void setDragEnabled(boolean enabled);

    void setItemListener(ViewPredicate viewPredicate);

    void handleTouch(MotionEvent event);
    ValueAnimator.AnimatorUpdateListener createUpdateListener(int targetX);

}
