/*
 * Callbacks for a video download task: start, finish with an M3u8Playlist, error, failure and
 * pause.
 */
package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

public interface DownloadTaskListener {
   void onTaskStart(VideoTaskItem item);

   void onTaskFinished(VideoTaskItem item, M3u8Playlist playlist);

   void onTaskError(Throwable error);

   void onTaskFailed(Throwable error);

   void onTaskPaused(VideoTaskItem item);
}
