/*
 * Gesture feedback overlay with an icon, a percentage bar and a percentage text inside a center
 * container. It starts GONE, and its only logic is in onPlayStateChanged, which hides it for four
 * play-state codes and shows it for every other code. The controller passed to attach is stored in
 * controlWrapper, and the child views are public so other code can fill in the icon and
 * percentage.
 */
package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.misadex.DelegatingPlayerController;
import com.misadex.ControlComponent;

public class GestureView extends FrameLayout implements ControlComponent {
    public ImageView iconView;
    public ProgressBar percentBar;
    public TextView percentView;
    public LinearLayout centerContainer;
    public DelegatingPlayerController controlWrapper;

    public GestureView(@NonNull Context context) {
        super(context);
        initView();

    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The view is hidden before inflation, so the overlay does not appear until a play-state
        // update makes it visible.
        setVisibility(View.GONE);
        // Inflating with attachToRoot set to true places the layout's children inside this view,
        // where the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_layout_gesture_control_view, this, true);
        iconView = findViewById(R.id.iv_icon);
        percentBar = findViewById(R.id.pro_percent);
        percentView = findViewById(R.id.tv_percent);
        centerContainer = findViewById(R.id.center_container);
    }

    @Override
    public void attach(@NonNull DelegatingPlayerController controlWrapper) {
        this.controlWrapper = controlWrapper;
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
        // Codes 0, 5, 11 and 13 hide the view; any other code, including ones this class does not
        // otherwise handle, makes it VISIBLE.
        if (playState == 0 || playState == 5 || playState == 13
                || playState == 11) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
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
