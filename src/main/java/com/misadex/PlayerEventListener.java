package com.misadex;

/**
 * Player callbacks: the first four receive a RefreshHeaderView, the last four an ExtendedListener.
 */
public interface PlayerEventListener extends RefreshListener, RefreshStateListener {
    void onBufferUpdate(RefreshHeaderView player, int index, int percent);

    void onFrameUpdated(RefreshHeaderView player, boolean success, float width, int widthPx, int heightPx, int rotation);

    void onLoadingChanged(RefreshHeaderView player, boolean playing);

    /**
     * Both positions are in milliseconds.
     */
    void onProgress(RefreshHeaderView player, int currentPositionMs, int totalDurationMs);

    void onPlayingChanged(ExtendedListener player, boolean playing);

    void onRenderedFirstFrame(ExtendedListener player, int video, int destIndex);

    void onSizeChanged(ExtendedListener player, int widthPx, int heightPx);

    void onVideoChanged(ExtendedListener player, boolean success, float width, int widthPx, int heightPx, int rotation);
}
