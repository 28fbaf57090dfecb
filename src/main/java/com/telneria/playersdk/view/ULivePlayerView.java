/*
 * Holds a live-player controller, an origin tag and a control overlay frame, and exposes the
 * controller's view as an IjkVideoView when it is one. Controller and tag come from setters, while
 * controlFrameLayout is a public field with no setter, and the constructors add no children.
 */
package com.telneria.playersdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dianshijia.player.ijkwidget.IjkVideoView;
import com.misadex.LivePlayController;

public class ULivePlayerView extends FrameLayout {
    public static final String TAG = ULivePlayerView.class.getSimpleName();
    public FrameLayout controlFrameLayout;
    public LivePlayController playController;
    public String from;

    public LivePlayController getPlayController() {
        return playController;
    }

    /**
     * Returns null when no controller is set or its view is not an IjkVideoView, so callers must
     * check before use.
     */
    public IjkVideoView getVideoPlayer() {
        if (null != getPlayController()) {
            View mVideo = getPlayController().getView();
            if (mVideo instanceof IjkVideoView) {
                return (IjkVideoView) mVideo;
            }
        }
        return null;
    }

    public void setPlayController(LivePlayController playController) {
        this.playController = playController;
    }

    public FrameLayout getControlFrameLayout() {
        return controlFrameLayout;
    }

    public ULivePlayerView(@NonNull Context context) {
        super(context);
    }

    public ULivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ULivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
