/*
 * A bottom playback bar for an on-demand video player: it shows a seek bar, a thin progress strip,
 * the elapsed and total time, a play/pause button and a fullscreen button. After attach() stores
 * the controller, the controller's state callbacks show or hide the bar, set the buttons' selected
 * state and reset both bars. setProgress pushes position and buffer into both bars. A user drag
 * sets the seeking flag, which stops setProgress from moving the bars. When the drag ends, the new
 * position is sent to the controller and progress polling and fade-out start again.
 */
package com.telneria.playersdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.misadex.DisplayUtil;
import com.misadex.PlaybackProgressSync;
import com.misadex.DelegatingPlayerController;
import com.misadex.ControlComponent;

public class VodBottomControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ControlComponent {

    public ImageView fullscreenButton;

    public LinearLayout bottomContainer;
    public ProgressBar bottomProgress;
    public SeekBar seekBar;
    public TextView totalTime, currTime;
    public ImageView playButton;
    public DelegatingPlayerController controlWrapper;
    /**
     * Stays true from onStartTrackingTouch until onStopTrackingTouch, so controller-driven
     * progress cannot move the thumb while the user holds it.
     */
    public boolean seeking;
    /**
     * When true, hiding the controls leaves the thin bottomProgress strip on screen in place of
     * the full container; initView starts it false.
     */
    public boolean showProgressWhenHidden;
    public boolean playerLocked;

    public VodBottomControlView(@NonNull Context context) {
        super(context);
        initView();
    }

    public VodBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VodBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor, so the view starts GONE and stays hidden until
     * onVisibilityChanged or a play state shows it. Inflating with attachToRoot true adds the
     * layout as children of this FrameLayout before the findViewById lookups, which need those
     * children.
     */
    public final void initView() {
        showProgressWhenHidden = false;
        playerLocked = false;
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        fullscreenButton = findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = findViewById(R.id.bottom_container);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);

        totalTime = findViewById(R.id.total_time);
        currTime = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        bottomProgress = findViewById(R.id.bottom_progress);
        // API 22 及以下让 SeekBar 高度自适应内容
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    public int getLayoutId() {
        return R.layout.vbplayer_layout_vod_control_view;
    }

    @Override
    public void attach(DelegatingPlayerController controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Nullable
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        if (isVisible) {
            setVisibility(VISIBLE);
            bottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
            if (showProgressWhenHidden) {
                bottomProgress.setVisibility(GONE);
            }
        } else {
            bottomContainer.setVisibility(GONE);
            if (anim != null) {
                bottomContainer.startAnimation(anim);
            }
            if (showProgressWhenHidden) {
                bottomProgress.setVisibility(VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(300);
                bottomProgress.startAnimation(animation);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Log.v("onPlayStateChanged", "onPlayStateChanged playState =" + playState);
        switch (playState) {
            case 0:
            case 2:
            case 3:
            case 4:
            case 11:
            case 12:
                setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            case 5:
            case 13:
                setVisibility(GONE);
                break;
            case 7:
                playButton.setSelected(controlWrapper.isPlaying());
                break;
            case 8:
                playButton.setSelected(true);
                // Entering state 8 restarts the controller's progress polling, which drives
                // setProgress.
                controlWrapper.startProgressUpdate();
                break;
            case 9:
                playButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 10:
                fullscreenButton.setSelected(false);
                break;
            case 11:
                fullscreenButton.setSelected(true);
                break;
            case 14:
                playerLocked = true;
                break;
            case 15:
                playerLocked = false;
                break;
            default:
                break;
        }
        Activity activity = DisplayUtil.getActivity(getContext());
        if (activity != null && controlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                bottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                bottomContainer.setPadding(controlWrapper.getCutoutHeight(), 0, 0, 0);
                bottomProgress.setPadding(controlWrapper.getCutoutHeight(), 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, controlWrapper.getCutoutHeight(), 0);
                bottomProgress.setPadding(0, 0, controlWrapper.getCutoutHeight(), 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (seeking) return;
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            // The value from getBufferedPercentage is a percentage. At 95 or more both bars
            // are filled to their max; below that it is multiplied by 10, so 40 becomes 400.
            if (percent >= 95) { // 缓冲接近完成时直接显示满格
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTime != null) {
            totalTime.setText(PlaybackProgressSync.formatTime(duration));
        }
        if (currTime != null) {
            currTime.setText(PlaybackProgressSync.formatTime(position));
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            controlWrapper.setFullScreen(!controlWrapper.isFullScreen());
        } else if (id == R.id.iv_play) {
            if (controlWrapper.isPlaying()) {
                controlWrapper.pause();
            } else {
                controlWrapper.start();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label. The bars' setProgress calls in setProgress also reach
        // this method and are ignored here.
        if (!fromUser) {
            return;
        }
        // The long cast keeps the product from overflowing an int. A duration of 3,000,000 times
        // progress 1000 is 3e9, which is more than an int can hold. The result is scaled by the
        // bottom bar's max.
        long duration = (long) controlWrapper.getVideoDuration() * progress / bottomProgress.getMax();
        if (currTime != null) {
            currTime.setText(PlaybackProgressSync.formatTime((int) duration));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The flag blocks setProgress during the drag. Stopping the fade-out keeps the bar
        // visible while the thumb moves.
        seeking = true;
        controlWrapper.stopProgressUpdate();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // This is the same scaling as in onProgressChanged. The seek goes out before seeking is
        // cleared and polling restarts, so the first polled position comes after the seek request.
        int position = (int) ((long) controlWrapper.getVideoDuration() * seekBar.getProgress() / bottomProgress.getMax());
        controlWrapper.seekTo(position);
        seeking = false;
        controlWrapper.startProgressUpdate();
        controlWrapper.startFadeOut();
    }
}
