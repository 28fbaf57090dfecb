package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.List;

/**
 * Receives the downloader's whole task list (as stored, with the live state of running tasks), on
 * the main thread.
 */
public interface BatchDownloadListener {
    void onDownloadInfos(List<VideoTaskItem> items);
}
