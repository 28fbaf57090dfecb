/*
 * Bottom progress bar for playback, made of a SeekBar plus current-time and total-time texts. The
 * controller from attach drives it through setProgress, which maps the playback position onto the
 * bar, and through play-state codes that reset or reveal it; in full screen, onPlayerStateChanged
 * pads the bar away from the display cutout. When the user drags, the three SeekBar callbacks
 * pause controller updates, preview the target time and seek on release, while userSeeking keeps
 * setProgress from overwriting the drag.
 */
package com.telneria.playersdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telneria.playersdk.R;
import com.misadex.DisplayUtil;
import com.misadex.PlaybackProgressSync;
import com.misadex.DelegatingPlayerController;
import com.misadex.ControlComponent;

public class ImmerBottomControlView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        ControlComponent {
    public SeekBar seekBar;
    public TextView totalTimeView;
    public TextView currTimeView;
    public DelegatingPlayerController controlWrapper;
    public LinearLayout bottomContainer;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while it is set, setProgress
     * returns without touching the bar or the texts.
     */
    public boolean userSeeking;

    public ImmerBottomControlView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ImmerBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImmerBottomControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Starts INVISIBLE; code 8 in onPlayStateChanged is what reveals it.
        setVisibility(INVISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        bottomContainer = findViewById(R.id.bottom_container);
        totalTimeView = findViewById(R.id.total_time);
        currTimeView = findViewById(R.id.curr_time);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Layout to inflate; a subclass may override it, but every ID looked up in initView must exist
     * in that layout.
     */
    public int getLayoutId() {
        return R.layout.vbplayer_layout_immer_botttom_control_view;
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
        switch (playState) {
            // These codes hide the bar and clear both primary and secondary progress, so later
            // playback starts drawing from zero.
            case 0:
            case 2:
            case 3:
            case 4:
            case 12:
                setVisibility(INVISIBLE);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                break;
            // Code 8 shows the bar and asks the controller to resume periodic progress updates.
            case 8:
                setVisibility(VISIBLE);
                controlWrapper.startProgressUpdate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        Activity activity = DisplayUtil.getActivity(getContext());
        // Padding changes only in full screen with a resolvable Activity; any other requested
        // orientation leaves the padding unchanged.
        if (activity != null && controlWrapper.isFullScreen()) {
            int orientation = activity.getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                bottomContainer.setPadding(0, 0, 0, 0);
                seekBar.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                // Landscape puts the cutout height on the left, reverse landscape puts it on the
                // right, and portrait clears both.
                bottomContainer.setPadding(controlWrapper.getCutoutHeight(), 0, 0, 0);
                seekBar.setPadding(controlWrapper.getCutoutHeight(), 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                bottomContainer.setPadding(0, 0, controlWrapper.getCutoutHeight(), 0);
                seekBar.setPadding(0, 0, controlWrapper.getCutoutHeight(), 0);
            }
        }
    }

    @Override
    public void setProgress(int duration, int position) {
        if (userSeeking) return;
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Scales the position into the bar's range in floating point; for example,
                // position 30000 of duration 120000 on a max of 1000 gives 250.
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            // The buffer percentage times ten sets the secondary progress, so 40 gives 400; at 95
            // or more, the secondary progress is filled to the bar's max.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTimeView != null) {
            totalTimeView.setText(PlaybackProgressSync.formatTime(duration));
        }
        if (currTimeView != null) {
            currTimeView.setText(PlaybackProgressSync.formatTime(position));
        }

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fullscreen) {
            controlWrapper.setFullScreen(true);
        } else if (id == R.id.iv_mute) {
            controlWrapper.toggleMute();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }

        long duration = controlWrapper.getVideoDuration();
        // Long arithmetic keeps duration times progress from overflowing an int; for example,
        // duration 200000 at progress 500 of max 1000 previews 100000.
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (getContext() != null) {
            // The drag thumb is set on each user change and cleared again in onStopTrackingTouch.
            this.seekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.ic_seek_bar));
        }
        if (currTimeView != null) {
            currTimeView.setText(PlaybackProgressSync.formatTime((int) newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userSeeking = true;
        // Stopping updates and the fade-out keeps the controller from moving the bar or hiding the
        // controls in the middle of a drag.
        controlWrapper.stopProgressUpdate();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = controlWrapper.getVideoDuration();
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        // The same scaling as the preview turns the release point into a seek position, after
        // which updates and the fade-out resume.
        controlWrapper.seekTo((int) newPosition);
        userSeeking = false;
        controlWrapper.startProgressUpdate();
        controlWrapper.startFadeOut();
        this.seekBar.setThumb(null);
    }


}
