/*
 * Downloads an HLS playlist's segments on a single worker thread, updates the task item and
 * listener after each one, and then writes a playlist that points at the local files. startTask
 * queues download on a one-thread executor. stopTask sets the shared stopped flag and interrupts
 * that thread. The download loop and fetch both check the flag, so a stopped task stops reporting
 * progress and finish. fetch skips files already on disk, and writeLocalPlaylist repeats the
 * remote playlist's tags with local names.
 */
package com.misadex;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads the segments of an HLS playlist one after another into the task's folder and writes a
 * playlist of the local files. Segments already on disk are kept, so a resumed task goes on where
 * it stopped.
 */
public class HlsDownloadTask extends DownloadTask {
    /**
     * Name of the rewritten playlist inside the task folder; the finish callback gets its absolute
     * path.
     */
    public static final String LOCAL_M3U8 = "local.m3u8";

    public final M3u8Playlist playlist;

    public HlsDownloadTask(VideoTaskItem taskItem, Map<String, String> headers, M3u8Playlist playlist) {
        super(taskItem, headers);
        this.playlist = playlist;
    }

    @Override
    public void startTask() {
        // One thread with an unbounded queue, so segments are fetched strictly one after another,
        // in playlist order.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        executor.execute(this::download);
    }

    @Override
    public void stopTask() {
        // Set before shutdownNow, so the interrupted worker sees it and returns without finishing
        // or reporting an error.
        stopped = true;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private void download() {
        notifyStart();
        List<HlsSegment> segments = playlist.getSegments();
        int total = segments.size();
        taskItem.setTotalTs(total);
        long startTime = System.currentTimeMillis();
        // -1 means no baseline yet; after the first segment it holds the bytes counted before that
        // segment, so speed covers only this run.
        long startSize = -1;
        try {
            for (int i = 0; i < total; i++) {
                if (stopped) {
                    return;
                }
                HlsSegment segment = segments.get(i);
                if (segment.hasInitSegment()) {
                    fetch(segment.getInitSegmentUri(), new File(taskDir, segment.getLocalInitFileName()));
                }
                File file = new File(taskDir, segment.getLocalFileName());
                long size = fetch(segment.getUri(), file);
                segment.setSegmentSize(size);
                segment.setContentLength(size);
                // Checked again because a stopped fetch returns 0, which must not be counted as a
                // finished segment.
                if (stopped) {
                    return;
                }
                float lastProgress = progress;
                downloadedSize += size;
                if (startSize < 0) {
                    startSize = downloadedSize - size;
                }
                int done = i + 1;
                // Progress counts segments, not bytes; e.g. 3 of 8 done gives 37.5.
                progress = done * 100f / total;
                // At least 1 ms, so a very fast first segment cannot divide by zero.
                long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
                // Bytes per second for this run; e.g. 2,000,000 bytes in 4000 ms gives 500,000.
                speed = (downloadedSize - startSize) * 1000f / elapsed;
                taskItem.setCurTs(done);
                taskItem.setDownloadSize(downloadedSize);
                // The total is known only at the end; until then it is estimated from the segments so far.
                taskItem.setTotalSize(downloadedSize * total / done);
                taskItem.setPercent(progress);
                taskItem.setSpeed(speed);
                if (listener != null) {
                    // Speed is passed in KiB/s (truncated), together with the progress before this
                    // segment.
                    listener.onProgress(progress, downloadedSize, (int) (speed / 1024), 0, lastProgress);
                }
                lastSize = downloadedSize;
            }
            // Written only after every segment is on disk; an exception here goes to handleError
            // like a segment failure.
            File local = writeLocalPlaylist();
            // The running estimate is replaced by the exact sum of the segment sizes.
            taskItem.setTotalSize(downloadedSize);
            if (!stopped && listener != null) {
                listener.onFinish(local.getAbsolutePath());
            }
        } catch (Exception e) {
            // Errors after a stop are dropped, so stopping never shows up as a failure.
            if (!stopped) {
                handleError(e);
            }
        }
    }

    /**
     * Downloads url into file (through a temporary file, so a stopped download leaves no half
     * segment) unless the file is already there; returns its size.
     */
    private long fetch(String url, File file) throws Exception {
        // A non-empty file counts as complete, because only finished downloads are renamed into
        // place; its length still adds to the totals.
        if (file.exists() && file.length() > 0) {
            return file.length();
        }
        File tmp = new File(file.getPath() + ".tmp");
        HttpURLConnection connection = HttpUtils.getConnection(url, headers, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = connection.getInputStream();
            out = new FileOutputStream(tmp);
            byte[] buffer = new byte[8192];
            int len;
            // The flag is checked before each read, so a stop ends the copy at the next buffer.
            while (!stopped && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            FileExtensions.close(in);
            FileExtensions.close(out);
            HttpUtils.closeConnection(connection);
        }
        // The partial temp file is deleted; download then sees the flag and returns before
        // counting the 0.
        if (stopped) {
            tmp.delete();
            return 0;
        }
        if (!tmp.renameTo(file)) {
            throw new java.io.IOException("Cannot write " + file);
        }
        return file.length();
    }

    /** The playlist the player opens offline: the same tags, the local segment and key files. */
    private File writeLocalPlaylist() throws Exception {
        File file = new File(taskDir, LOCAL_M3U8);
        BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
        try {
            // The header tags are copied from the parsed playlist, so the player sees the same
            // version, starting sequence and target duration.
            writer.write("#EXTM3U\n");
            writer.write("#EXT-X-VERSION:" + playlist.getVersion() + "\n");
            writer.write("#EXT-X-MEDIA-SEQUENCE:" + playlist.getInitSequence() + "\n");
            writer.write("#EXT-X-TARGETDURATION:" + playlist.getTargetDuration() + "\n");
            for (HlsSegment segment : playlist.getSegments()) {
                if (segment.hasInitSegment()) {
                    writer.write("#EXT-X-MAP:URI=\"" + segment.getLocalInitFileName() + "\"\n");
                }
                // A key tag is written for each encrypted segment; URI is added only when present,
                // and IV only when there is a URI.
                if (segment.isEncrypted() && segment.getKeyMethod() != null) {
                    String key = "METHOD=" + segment.getKeyMethod();
                    if (segment.getKeyUri() != null) {
                        key += ",URI=\"" + segment.getLocalKeyFileName() + "\"";
                        if (segment.getKeyIv() != null) {
                            key += ",IV=" + segment.getKeyIv();
                        }
                    }
                    writer.write("#EXT-X-KEY:" + key + "\n");
                }
                if (segment.isDiscontinuity()) {
                    writer.write("#EXT-X-DISCONTINUITY\n");
                }
                writer.write("#EXTINF:" + segment.getDuration() + ",\n");
                writer.write(segment.getLocalFileName() + "\n");
            }
            // ENDLIST marks the playlist as complete rather than live.
            writer.write("#EXT-X-ENDLIST\n");
        } finally {
            writer.close();
        }
        return file;
    }
}
