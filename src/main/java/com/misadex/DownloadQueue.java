/*
 * Holds video download tasks in a copy-on-write list and answers lookups and counts over it by
 * task state. isDownloading treats states 2 and 3 as downloading, and isWaiting treats states -1
 * and 1 as waiting. The count and search methods walk the list by index. If a read fails, the
 * counts log the failure and return what they have counted so far, and the searches log it and
 * return null.
 */
package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadQueue
{
    /**
     * getTasks() returns this list itself, so changes made through it affect the queue directly.
     */
    public CopyOnWriteArrayList<VideoTaskItem> queue = new CopyOnWriteArrayList<>();

    public List<VideoTaskItem> getTasks() {
        return queue;
    }

    public void addTask(VideoTaskItem item) {
        queue.add(item);
    }

    public boolean removeTask(VideoTaskItem item) {
        // An item that is not in the queue gives false without attempting removal.
        if (containsTask(item)) {
            return queue.remove(item);
        }
        return false;
    }

    public boolean containsTask(VideoTaskItem item) {
        return queue.contains(item);
    }

    public VideoTaskItem getTaskByUrl(String url) {
        try {
            // The size is re-read on every pass; if an element is removed between that check and
            // get(), the exception is caught and logged.
            for (int i = 0; i < queue.size(); i++) {
                VideoTaskItem item = queue.get(i);
                // A task whose URL is null never matches, and a null url argument matches nothing
                // because equals is called on the task's URL. The first match in list order wins.
                if (item != null && item.getUrl() != null && item.getUrl().equals(url)) {
                    return item;
                }
            }
        } catch (Exception e) {
            Logger6.log("video_downloader", "DownloadQueue getTaskItem failed.");
        }
        return null;
    }

    public int size() {
        return queue.size();
    }

    public int getDownloadingCount() {
        int count = 0;
        try {
            for (int i = 0; i < queue.size(); i++) {
                VideoTaskItem item = queue.get(i);
                if (isDownloading(item)) {
                    count ++;
                }
            }
        } catch (Exception e) {
            Logger6.log("video_downloader", "DownloadQueue getDownloadingCount failed.");
        }
        return count;
    }

    public int getWaitingCount() {
        int count = 0;
        try {
            for (int i = 0; i < queue.size(); i++) {
                VideoTaskItem item = queue.get(i);
                if (isWaiting(item)) {
                    count ++;
                }
            }
        } catch (Exception e) {
            Logger6.log("video_downloader", "DownloadQueue getDownloadingCount failed.");
        }
        return count;
    }

    public VideoTaskItem getFirstWaiting() {
        try {
            for (int i = 0; i < queue.size(); i++) {
                VideoTaskItem item = queue.get(i);
                // Returns the earliest waiting task in list order, or null if none is waiting.
                if (isWaiting(item)) {
                    return item;
                }
            }
        } catch (Exception e) {
            Logger6.log("video_downloader", "DownloadQueue getDownloadingCount failed.");
        }
        return null;
    }

    public boolean isWaiting(VideoTaskItem item) {
        if (item == null) {
            return false;
        }
        int state = item.getTaskState();
        return state == -1 || state == 1;
    }

    public boolean isDownloading(VideoTaskItem item) {
        if (item == null) {
            return false;
        }
        int state = item.getTaskState();
        return state == 2 || state == 3;
    }
}
