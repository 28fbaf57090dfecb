/*
 * Cover layer for a player: it inflates a layout holding a thumbnail, a start-play icon, a loading
 * bar, a time text and a network-warning panel, and it toggles them as the controller reports
 * play-state codes through onPlayStateChanged. The controller passed to attach is kept so that a
 * tap on the warning panel can hide the panel, run the optional auto-play callback and then start
 * playback. Construction only wires up the views, so attach must have run before that panel is
 * tapped.
 */
package com.telneria.playersdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telneria.playersdk.R;
import com.misadex.Callback2;
import com.misadex.ControlComponent;
import com.misadex.DelegatingPlayerController;

public class CoverView extends FrameLayout implements ControlComponent {
    public static final String TAG = CoverView.class.getSimpleName();
    public ImageView thumbView;
    public ImageView startPlayView;
    public ProgressBar loadingBar;
    public TextView timeView;
    public FrameLayout netWarningLayout;
    public TextView statusButton;

    public Callback2 getAutoPlayClickListener() {
        return autoPlayClickListener;
    }

    public void setAutoPlayClickListener(Callback2 autoPlayClickListener) {
        this.autoPlayClickListener = autoPlayClickListener;
    }

    /**
     * Optional hook that runs before playback restarts from the warning panel; when it is null,
     * that step is skipped.
     */
    public Callback2 autoPlayClickListener;

    public DelegatingPlayerController controlWrapper;

    public CoverView(@NonNull Context context) {
        super(context);
        initView();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Attaching the inflated children directly to this FrameLayout is what lets the
        // findViewById lookups below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.vbplayer_layout_standard_control_view, this, true);
        thumbView = findViewById(R.id.thumb);
        startPlayView = findViewById(R.id.start_play);
        loadingBar = findViewById(R.id.loading);
        netWarningLayout = findViewById(R.id.net_warning_layout);
        statusButton = findViewById(R.id.status_btn);
        // Order matters here: the panel hides first, then the callback runs, and then
        // controlWrapper.start() resumes playback.
        netWarningLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                netWarningLayout.setVisibility(GONE);
                if (getAutoPlayClickListener() != null) {
                    getAutoPlayClickListener().run();
                }
                controlWrapper.start();
            }
        });
        timeView = findViewById(R.id.tv_time);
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
        // Any code not listed falls to default and leaves every view as it was.
        switch (playState) {
            // Codes 0 and 12 show the full cover: the thumbnail and start icon are shown, the
            // loading bar and warning panel are hidden, and the cover is raised above sibling
            // layers.
            case 0:
            case 12:
                setVisibility(VISIBLE);
                bringToFront();
                loadingBar.setVisibility(GONE);
                netWarningLayout.setVisibility(GONE);
                thumbView.setVisibility(VISIBLE);
                startPlayView.setVisibility(VISIBLE);
                break;
            // Code 7 raises the cover only if it was GONE, hides the time text and shows the
            // loading bar; the thumbnail and start icon keep their current visibility.
            case 7:
                if (this.getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                    bringToFront();
                }
                // findViewById gives null when the layout has no tv_time, hence the check.
                if (timeView != null) {
                    timeView.setVisibility(GONE);
                }
                loadingBar.setVisibility(VISIBLE);
                break;
            // These codes hide the cover itself and each of its children.
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 11:
            case 13:
            case 16:
                thumbView.setVisibility(GONE);
                setVisibility(GONE);
                netWarningLayout.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                startPlayView.setVisibility(GONE);
                break;
            // Code 14 shows the warning panel over the thumbnail and raises it; the start icon and
            // loading bar keep whatever visibility they had.
            case 14:
                setVisibility(VISIBLE);
                netWarningLayout.setVisibility(VISIBLE);
                netWarningLayout.bringToFront();
                thumbView.setVisibility(VISIBLE);
                break;
            default:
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
