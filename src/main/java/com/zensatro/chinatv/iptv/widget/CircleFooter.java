/*
 * Footer for the refresh layout library that shows a centered indeterminate ProgressBar while more
 * content loads. Every constructor runs initView, which adds a square spinner sized by
 * DisplayUtil.dipToPx(20) and sets a minimum height from dipToPx(60). After that the view never
 * changes, because the drag, state, color and no-more-data callbacks leave it alone. The layout
 * reads getSpinnerStyle to decide how the footer moves, and reads onFinish for the delay before
 * the footer closes.
 */
package com.zensatro.chinatv.iptv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.metaldatabank.iccrelog.dnt.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.misadex.DisplayUtil;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CircleFooter extends LinearLayout implements RefreshFooter {

    private ProgressBar progressBar;


    /**
     * Marked for API Q because initView carries that requirement, and lint expects callers to
     * share it.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CircleFooter(Context context) {
        super(context);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CircleFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CircleFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The single-argument Resources.getColorStateList resolves the color without applying a
        // theme.
        progressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.color_FF8032));//加载progressbar
        // Width and height are the same DisplayUtil.dipToPx(20) value, so the spinner is square.
        addView(progressBar,DisplayUtil.dipToPx(20.0F),DisplayUtil.dipToPx(20.0F));
        setMinimumHeight(DisplayUtil.dipToPx(60.0F));
    }



    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the layout move the footer along with the content instead of stretching
        // it.
        return SpinnerStyle.Translate;
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {

    }

    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The layout waits 500 milliseconds after loading ends before it closes the footer,
        // whether success is true or false.
        return 500;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Every state falls to default, so state changes leave the spinner as it is.
        switch (newState) {
            default:
                break;
        }
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout not to deliver onHorizontalDrag to this footer.
        return false;
    }

    /**
     * Implements RefreshComponent.autoOpen (without @Override); it always returns false and opens nothing.
     */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }
    /**
     * Drag progress is ignored, so the spinner does not scale or fade with percent or offset.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
    @SuppressLint("RestrictedApi")
    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }
    @SuppressLint("RestrictedApi")
    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     * Primary colors from the layout are ignored, and the tint set in initView stays.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

    /**
     * Returns true without touching the view, so the no-more-data state changes nothing visible.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return true;
    }


}
