// Stand-in for com.jeffmony.downloader.model.VideoTaskItem (the video downloader library, which no
// registry serves; the app uses a build with cid, episode, groupName, type, createTime and a checked
// flag): one download task, written from the app's callers. A task is known by its url; the states
// are the numbers the app's adapters and queue test: 0 not started, -1 waiting, 1 preparing,
// 2 started, 3 downloading, 5 done, 6 failed, 7 paused.
package com.jeffmony.downloader.model;

import java.io.Serializable;
import java.util.Locale;

public class VideoTaskItem implements Serializable {
    private final String url;
    private String finalUrl;
    private String coverUrl;
    private String coverPath;
    private String title;
    private String groupName;
    private long cid;
    private int episode;
    private String type;
    private long createTime;
    private long downloadCreateTime;
    private String mimeType;
    private int videoType;
    private int taskState;
    private float percent;
    private float speed;
    private long downloadSize;
    private long totalSize;
    private int curTs;
    private int totalTs;
    private boolean completed;
    private boolean inDatabase;
    private boolean checked;
    private String saveDir;
    private String fileName;
    private String filePath;

    public VideoTaskItem(String url) {
        this.url = url;
    }

    public VideoTaskItem(String url, String coverUrl, String title, String groupName, long cid, int episode,
                         String type, long createTime) {
        this(url);
        this.coverUrl = coverUrl;
        this.title = title;
        this.groupName = groupName;
        this.cid = cid;
        this.episode = episode;
        this.type = type;
        this.createTime = createTime;
    }

    public String getUrl() { return url; }
    public String getFinalUrl() { return finalUrl; }
    public void setFinalUrl(String finalUrl) { this.finalUrl = finalUrl; }
    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public long getCid() { return cid; }
    public void setCid(long cid) { this.cid = cid; }
    public int getEpisode() { return episode; }
    public void setEpisode(int episode) { this.episode = episode; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public long getDownloadCreateTime() { return downloadCreateTime; }
    public void setDownloadCreateTime(long downloadCreateTime) { this.downloadCreateTime = downloadCreateTime; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getVideoType() { return videoType; }
    public void setVideoType(int videoType) { this.videoType = videoType; }
    public int getTaskState() { return taskState; }
    public void setTaskState(int taskState) { this.taskState = taskState; }
    public float getPercent() { return percent; }
    public void setPercent(float percent) { this.percent = percent; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public long getDownloadSize() { return downloadSize; }
    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }
    public long getTotalSize() { return totalSize; }
    public void setTotalSize(long totalSize) { this.totalSize = totalSize; }
    public int getCurTs() { return curTs; }
    public void setCurTs(int curTs) { this.curTs = curTs; }
    public int getTotalTs() { return totalTs; }
    public void setTotalTs(int totalTs) { this.totalTs = totalTs; }
    public boolean isCompleted() { return completed; }
    public void setIsCompleted(boolean completed) { this.completed = completed; }
    public boolean isInDatabase() { return inDatabase; }
    public void setIsInDatabase(boolean inDatabase) { this.inDatabase = inDatabase; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public String getSaveDir() { return saveDir; }
    public void setSaveDir(String saveDir) { this.saveDir = saveDir; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    /** The name of the files of this task: a hash of its url. */
    public String getFileHash() {
        // Derived here on each call from String.hashCode in hex, so the name is 1 to 8 hex digits
        // (a negative hash such as -1 gives "ffffffff"), and a null url hashes the text "null".
        // The library's VideoTaskItem instead returns a value stored through its setFileHash,
        // which this stub lacks.
        return Integer.toHexString(String.valueOf(url).hashCode());
    }

    public boolean isInitialTask() {
        return taskState == 0;
    }

    public boolean isRunningTask() {
        return taskState == -1 || taskState == 1 || taskState == 2 || taskState == 3;
    }

    public boolean isInterruptTask() {
        return taskState == 6 || taskState == 7;
    }

    public String getPercentString() {
        return String.format(Locale.US, "%.2f%%", percent);
    }

    /** "12.5MB/40.0MB" while the total is known, else the downloaded size alone. */
    public String getDownloadSizeString() {
        return totalSize > 0 ? formatSize(downloadSize) + "/" + formatSize(totalSize) : formatSize(downloadSize);
    }

    private static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024f);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1024f / 1024f);
        return String.format(Locale.US, "%.2fGB", size / 1024f / 1024f / 1024f);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoTaskItem)) return false;
        String other = ((VideoTaskItem) o).url;
        return url == null ? other == null : url.equals(other);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "VideoTaskItem[url=" + url + ", state=" + taskState + ", percent=" + getPercentString()
                + ", episode=" + episode + ", path=" + filePath + "]";
    }
}
