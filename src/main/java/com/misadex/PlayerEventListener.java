/*
 * Combines the refresh/load-more listener and the refresh state listener with eight player-style
 * callbacks. These cover buffering, frame and size updates, loading and playing state, first
 * rendered frame and progress.
 */
package com.misadex;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Player callbacks: the first four receive a RefreshFooter, the last four an ExtendedListener (a RefreshHeader).
 */
public interface PlayerEventListener extends OnRefreshLoadMoreListener, RefreshStateListener {
    void onBufferUpdate(RefreshFooter player, int index, int percent);

    void onFrameUpdated(RefreshFooter player, boolean success, float width, int widthPx, int heightPx, int rotation);

    void onLoadingChanged(RefreshFooter player, boolean playing);

    void onProgress(RefreshFooter player, int currentPositionMs, int totalDurationMs);

    void onPlayingChanged(ExtendedListener player, boolean playing);

    void onRenderedFirstFrame(ExtendedListener player, int video, int destIndex);

    void onSizeChanged(ExtendedListener player, int widthPx, int heightPx);

    void onVideoChanged(ExtendedListener player, boolean success, float width, int widthPx, int heightPx, int rotation);
}
