/*
 * Inspects a download task's URL and reports the result through DownloadTaskListener.
 * parseVideoInfoAsync runs doParseVideoInfo through TaskExecutor; it may first save a cover image,
 * then opens the task URL, records the final URL and branches: HLS content goes to parseM3u8Video,
 * which writes VOD playlists under the cache root, while other content gets its size from
 * fetchContentLength. loadLocalM3u8 later rereads a saved playlist.
 */
package com.misadex;

import android.text.TextUtils;

import com.jeffmony.downloader.VideoDownloadException;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class VideoInfoParser {
    /**
     * Volatile so the double-checked lazy init in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile VideoInfoParser instance;

    public static VideoInfoParser getInstance() {
        if (instance == null) {
            synchronized (VideoInfoParser.class) {
                if (instance == null) {
                    instance = new VideoInfoParser();
                }
            }
        }
        return instance;
    }

    /**
     * The lock covers only the submit; the parse itself runs later through TaskExecutor, outside
     * the lock.
     */
    public synchronized void parseVideoInfoAsync(final VideoTaskItem taskItem, final DownloadTaskListener listener, final Map<String, String> headers) {
        TaskExecutor.submit(() -> parseVideoInfoTask(taskItem, listener, headers));
    }

    private void parseVideoInfoTask(VideoTaskItem taskItem, DownloadTaskListener listener, Map headers) {
        doParseVideoInfo(taskItem, listener, headers);
    }

    /**
     * Every outcome goes to listener, which must be non-null: onTaskError for each failure here or
     * thrown exception, onTaskPaused once totalSize is set, or the callbacks of parseM3u8Video.
     */
    public final void doParseVideoInfo(VideoTaskItem taskItem, DownloadTaskListener listener, Map<String, String> headers) {
        try {
            if (taskItem == null) {
                listener.onTaskError(new VideoDownloadException("Video info is null"));
                return;
            }
            if (!HttpUtils.matchHttpSchema(taskItem.getUrl())) {
                listener.onTaskError(new VideoDownloadException("Cannot parse the request resource's schema"));
                return;
            }
            // A cover is fetched only when none is saved and a cover URL exists; a response other
            // than 200 or 206, or a failed write, leaves coverPath unset and the parse continues.
            if (TextUtils.isEmpty(taskItem.getCoverPath())
                    && !TextUtils.isEmpty(taskItem.getCoverUrl())) {
                HttpURLConnection coverConn = HttpUtils.getConnection(taskItem.getCoverUrl(), headers, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
                try {
                    int responseCode = coverConn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        InputStream inputStream = coverConn.getInputStream();
                        // Stored as cacheRoot/fileHash.jpg, so tasks with the same hash share one
                        // cover file.
                        File coverFile = new File(FileExtensions.getDownloadConfig().getCacheRoot(), taskItem.getFileHash() + ".jpg");
                        boolean result = writeStreamToFile(inputStream, coverFile);
                        if (result) {
                            taskItem.setCoverPath(coverFile.getAbsolutePath());
                        }
                    }
                } finally {
                    HttpUtils.closeConnection(coverConn);
                }
            }

            String finalUrl = taskItem.getUrl();

            Logger6.debug("video_downloader", "doParseVideoInfoTask url=" + finalUrl);
            HttpURLConnection connection = null;
            try {
                connection = HttpUtils.getConnection(finalUrl, headers, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
            } catch (Exception e) {
                listener.onTaskError(new VideoDownloadException("Create connection failed"));
                HttpUtils.closeConnection(connection);
                return;
            }

            if (connection == null) {
                listener.onTaskError(new VideoDownloadException("Create connection failed"));
                return;
            }
            // Taken from the connection rather than the task so a redirected request records where
            // it ended; fetchContentLength retries against this URL.
            finalUrl = connection.getURL().toString();
            if (TextUtils.isEmpty(finalUrl)) {
                listener.onTaskError(new VideoDownloadException("FinalUrl is null"));
                HttpUtils.closeConnection(connection);
                return;
            }
            taskItem.setFinalUrl(finalUrl);

            String contentType = connection.getContentType();

            // HLS is detected by the M3U8 marker anywhere in the URL or by the content type; the
            // probe connection is closed because parseM3u8Video fetches the playlist itself.
            if (finalUrl.contains(VideoFormats.M3U8) || FileExtensions.isM3u8Mimetype(contentType)) {
                taskItem.setMimeType(VideoFormats.M3U8);
                HttpUtils.closeConnection(connection);
                parseM3u8Video(taskItem, headers, listener);

            } else {
                long contentLength = fetchContentLength(taskItem, headers, connection, false);
                if (contentLength == -1) {
                    listener.onTaskError(new VideoDownloadException("File Length Cannot be fetched"));
                    HttpUtils.closeConnection(connection);
                    return;
                } else {
                    taskItem.setTotalSize(contentLength);
                }
                HttpUtils.closeConnection(connection);
                listener.onTaskPaused(taskItem);
            }
        } catch (Exception e) {
            listener.onTaskError(e);
        }
    }

    /**
     * Returns the content-length value, or -1 on any failure. With shouldRetry false it reads the
     * caller's open connection and leaves it open on success; with true it opens its own
     * connection to the final URL and closes it.
     */
    public final long fetchContentLength(VideoTaskItem taskItem,
                                         Map<String, String> headers,
                                         HttpURLConnection connection,
                                         boolean shouldRetry) {
        if (shouldRetry) {
            try {
                connection = HttpUtils.getConnection(taskItem.getFinalUrl(), headers, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
            } catch (Exception e) {
                HttpUtils.closeConnection(connection);
                return -1;
            }
            if (connection == null) {
                return -1;
            }
        }
        String contentLength = connection.getHeaderField("content-length");
        // Range is added to a copy, so the caller's map is untouched, and an existing Range key
        // stops recursion, so at most one retry happens. Example: no header, retry with Range
        // bytes=0-, still no header gives -1.
        if (TextUtils.isEmpty(contentLength)) {
            // Retry once with a Range header when the server sends no content-length
            if (headers == null) {
                headers = new HashMap<>();
            } else if (headers.containsKey("Range")) {
                HttpUtils.closeConnection(connection);
                return -1;
            }
            headers = new HashMap<>(headers);
            headers.put("Range", "bytes=0-");
            HttpUtils.closeConnection(connection);
            return fetchContentLength(taskItem, headers, connection, true);
        } else {
            // A non-numeric header throws NumberFormatException, which doParseVideoInfo's catch
            // turns into onTaskError.
            long totalLength = Long.parseLong(contentLength);
            if (totalLength <= 0) {
                HttpUtils.closeConnection(connection);
                return -1;
            }
            if (shouldRetry) {
                HttpUtils.closeConnection(connection);
            }
            return totalLength;
        }
    }

    /**
     * A VOD playlist is written to a cache directory named from the URL and gets video type 1 and
     * onTaskFinished; any other gets type 2 and onTaskStart. Failures go to onTaskFailed, not
     * onTaskError.
     */
    public final void parseM3u8Video(VideoTaskItem taskItem, Map<String, String> headers, DownloadTaskListener listener) {
        M3u8Playlist m3u8;
        try {
            m3u8 = M3u8Parser.parseRemoteM3u8(taskItem.getUrl(), headers, 0);
            if (m3u8.isVod()) {
                String saveName = FileExtensions.computeSaveName(taskItem.getUrl());
                File dir = new File(FileExtensions.getDownloadConfig().getCacheRoot(), saveName);
                if (!dir.exists()) {
                    // mkdir creates only the last directory level, so the cache root must already
                    // exist.
                    dir.mkdir();
                }
                M3u8Parser.writeM3u8(dir, m3u8);
                taskItem.setSaveDir(dir.getAbsolutePath());
                taskItem.setVideoType(1);
                listener.onTaskFinished(taskItem, m3u8);
            } else {
                taskItem.setVideoType(2);
                listener.onTaskStart(taskItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onTaskFailed(e);
        }
    }

    /**
     * Only load local m3u8 files here.
     */
    public void loadLocalM3u8(VideoTaskItem taskItem, VideoTaskListener callback) {
        // Expects saveDir to be set, as parseM3u8Video does for VOD playlists.
        File remoteM3U8File = new File(taskItem.getSaveDir(), "remote.m3u8");
        if (!remoteM3U8File.exists()) {
            callback.onError(taskItem, new VideoDownloadException("Cannot find remote.m3u8 file"));
        } else {
            M3u8Playlist m3u8;
            try {
                m3u8 = M3u8Parser.parseLocalM3u8(remoteM3U8File);
                callback.onSuccess(taskItem, m3u8);
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(taskItem, e);
            }
        }
    }

    /**
     * Copies in 8 KB chunks and returns false on any IOException; both streams are passed to
     * FileExtensions.close in every case, so the caller must not reuse inputStream.
     */
    public final boolean writeStreamToFile(InputStream inputStream, File coverFile) {
        boolean ret = true;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(coverFile);
            byte[] buf = new byte[8192];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
        } catch (IOException e) {
            ret = false;
        } finally {
            FileExtensions.close(inputStream);
            FileExtensions.close(fos);
        }
        return ret;
    }
}
