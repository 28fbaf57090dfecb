/*
 * Callback for a video download task, receiving either the error or the parsed M3u8Playlist.
 */
package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

public interface VideoTaskListener {
    void onError(VideoTaskItem videoTaskItem, Throwable th);

    void onSuccess(VideoTaskItem videoTaskItem, M3u8Playlist m3u8Playlist);
}
