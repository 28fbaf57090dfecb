/*
 * Loading container that inflates a layout holding a FloatLoadingView and switches its own
 * visibility from play-state codes: one code raises and shows it, a fixed set hides it, and any
 * other code leaves it as it was. attach ignores the controller, so the view reacts only to the
 * state callbacks.
 */
package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.misadex.DelegatingPlayerController;
import com.misadex.ControlComponent;

public class VideoLoadingView extends FrameLayout implements ControlComponent {
    /**
     * The inner loading view, public so callers can set its text, logo or speed tips.
     */
    public FloatLoadingView floatLoadingView;
    public VideoLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoLoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_float_container, this, true);
        floatLoadingView = findViewById(R.id.float_loading);
    }

    @Override
    public void attach(@NonNull DelegatingPlayerController controlWrapper) {

    }

    @Nullable
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // Code 17 brings the container above sibling layers before showing it.
            case 17:
                bringToFront();
                setVisibility(VISIBLE);
                break;
            // These ten codes hide it; since there is no default branch, any code outside them
            // keeps the current visibility.
            case 0:
            case 3:
            case 4:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 16:
            case 18:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
