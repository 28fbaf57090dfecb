package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

/**
 * What the downloader tells the screens about a task, one call per state it moves to; calls come on
 * the main thread.
 */
public interface DownloadListener {
    void onDownloadDefault(VideoTaskItem item);

    void onDownloadPending(VideoTaskItem item);

    void onDownloadPrepare(VideoTaskItem item);

    void onDownloadStart(VideoTaskItem item);

    void onDownloadProgress(VideoTaskItem item);

    void onDownloadPause(VideoTaskItem item);

    void onDownloadError(VideoTaskItem item);

    void onDownloadSuccess(VideoTaskItem item);
}
