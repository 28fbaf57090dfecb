/*
 * Header version of the circle spinner, built the same way as CircleFooter: initView centers a
 * square indeterminate ProgressBar sized by DisplayUtil.dipToPx(20) and sets a minimum height from
 * dipToPx(60). It implements ExtendedListener and overrides the refresh layout callbacks. Apart
 * from returning fixed values, no callback changes the view, so the spinner looks the same at
 * every pull distance and in every state.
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
import com.misadex.ExtendedListener;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CircleHeader extends LinearLayout implements ExtendedListener {

    private ProgressBar progressBar;



    /**
     * Carries API Q because initView requires it, and each constructor calls initView.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CircleHeader(Context context) {
        super(context);
        initView(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CircleHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public CircleHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        // The tint comes from a color resource read without a theme. The layout's primary colors
        // never replace it.
        progressBar.setIndeterminateTintList(getResources().getColorStateList(R.color.color_FF8032));//加载progressbar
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
        // Translate has the layout move the header together with the content rather than
        // stretching it.
        return SpinnerStyle.Translate;
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.Q)

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headHeight, int extendHeight) {

    }


    @SuppressLint("RestrictedApi")
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The layout waits 500 milliseconds after the refresh ends before it closes the header,
        // regardless of success.
        return 500;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // No state has a case, so refresh state changes leave the view untouched.
        switch (newState) {
            default:
                break;
        }
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false means the layout does not send horizontal drag events here.
        return false;
    }

    /**
     * Implements RefreshComponent.autoOpen (without @Override); always returns false.
     */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(RefreshKernel refreshKernel, int height, int maxDragHeight) {

    }
    /**
     * Pull percent and offset are ignored, and the spinner size stays fixed while dragging.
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
     * Colors pushed by the layout are discarded.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
    }

}
