/*
 * Base for a job that downloads one VideoTaskItem. The constructor derives a save name from the
 * item's URL, makes a directory of that name under the configured cache root and records its
 * absolute path on the item. Subclasses implement startTask and stopTask and share the executor,
 * headers, lock and progress fields. notifyStart, handleError and setPoolSize act on the listener
 * and executor those subclasses set.
 */
package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class DownloadTask{
    public final VideoTaskItem taskItem;

    public final String finalUrl;
    public String mFileName;
    public volatile boolean stopped = false;

    public DownloadCallback listener;

    public ThreadPoolExecutor executor;
    public Map<String, String> headers;

    public long downloadedSize = 0;
    public File taskDir;

    public final Object lock = new Object();
    public long elapsedTime = 0;
    public long lastSize = 0;
    public float speed = 0;
    public float progress = 0;

    public DownloadTask(VideoTaskItem taskItem, Map<String, String> headers) {
        this.taskItem = taskItem;
        this.headers = headers;
        finalUrl = taskItem.getFinalUrl();


        // The name comes from the original URL, while finalUrl holds the item's final URL.
        mFileName = FileExtensions.computeSaveName(taskItem.getUrl());
        taskDir = new File(FileExtensions.getDownloadConfig().getCacheRoot(), mFileName);
        // mkdir creates only the last path level, so the cache root must already exist.
        if (!taskDir.exists()) {
            taskDir.mkdir();
        }
        taskItem.setSaveDir(taskDir.getAbsolutePath());
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public abstract void startTask();

    public abstract void stopTask();

    public void notifyStart() {
        if (listener != null) listener.onStart();
    }

    public void handleError(Exception e) {
        // The first error shuts the executor down with shutdownNow, so any later error returns
        // here and the listener hears only once per executor.
        if (executor != null && executor.isShutdown()) {
            return;
        }
        executor.shutdownNow();
        listener.onError(e);
    }

    public void setPoolSize(int corePoolSize, int maxPoolSize) {
        // Does nothing with no executor or after shutdown, so resizing a stopped task is ignored.
        if (executor == null || executor.isShutdown()) {
            return;
        }
        executor.setCorePoolSize(corePoolSize);
        executor.setMaximumPoolSize(maxPoolSize);
    }

}
