/*
 * Downloads one byte range of a URL into a cache file and reports progress through a Handler. The
 * constructor derives the file name from the URL and creates the save directory. setTaskId,
 * setHandler and setListener must be called before run, because every report is posted to the
 * handler and calls the listener. download widens the range, sends a Range header, writes the
 * response at the matching file offset and stops once the expected byte count is written. Clearing
 * running stops the loop between reads.
 */
package com.misadex;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class RangeDownloadTask implements Runnable {

    public final VideoRange range;
    public final long totalSize;
    public final String url;
    public final Map<String, String> headers;
    public int taskId;
    public boolean running = true;
    public Handler handler;
    public TaskListener2 listener;
    public final File saveDir;
    public final String fileKey;

    public RangeDownloadTask(String url,
                             Map<String, String> headers,
                             VideoRange range,
                             long totalSize,
                             String saveDir) {
        this.url = url;
        // A null map is replaced because download adds a Range entry; a supplied map is changed by
        // that put.
        this.headers = headers == null ? new HashMap<>() : headers;
        this.range = range;
        this.totalSize = totalSize;
        this.fileKey = FileExtensions.computeSaveName(url);
        this.saveDir = new File(saveDir);
        if (!this.saveDir.exists()) {
            this.saveDir.mkdir();
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setListener(TaskListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // If running was cleared before the task started, it returns without posting any report.
        if (!running) {
            return;
        }
        download();
    }

    public final void download() {
        final File tmpFile;
        try {
            // The file name depends only on the URL, so every range of the same URL writes into
            // one file, each at its own offset.
            tmpFile = new File(saveDir, fileKey + ".video");
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
        } catch (Exception e) {
            postError(e);
            return;
        }

        long start = range.getStart();
        long end = range.getEnd();

        // Widen the requested range by a few bytes on each side, within the file bounds
        start = start - 10 > 0 ? start - 10 : start;
        end = end + 10 < totalSize ? end + 10 : end;
        // For example, a range of 1000 to 2000 in a 5000-byte file becomes 990 to 2010, giving
        // size 1020. A start of 5 stays 5, because 5 - 10 is not positive.
        long size = end - start;

        headers.put("Range", "bytes=" + start + "-" + end);

        RandomAccessFile randomAccessFile = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            randomAccessFile = new RandomAccessFile(tmpFile.getAbsoluteFile(), "rw");
            // Seeking to start puts each byte at the same offset it has in the remote file;
            // RandomAccessFile grows the file when needed.
            randomAccessFile.seek(start);

            long cachedSize = 0;
            Logger6.log("video_downloader", "Request range = " + range);
            urlConnection = HttpUtils.getConnection(url, headers, FileExtensions.getDownloadConfig().shouldIgnoreCertErrors());
            inputStream = urlConnection.getInputStream();
            Logger6.log("video_downloader", "Receive response");
            final byte[] buffer = new byte[8 * 1024];
            int length;
            while (running && (length = inputStream.read(buffer)) != -1) {
                // A read that would go past size is cut to the remainder: with cachedSize 1000,
                // size 1020 and 8192 bytes read, only 20 bytes are written.
                if (length + cachedSize > size) {
                    length = (int) (size - cachedSize);
                    randomAccessFile.write(buffer, 0, length);
                    cachedSize = size;
                } else {
                    randomAccessFile.write(buffer, 0, length);
                    cachedSize += length;
                }
                postProgress(cachedSize);

                if (cachedSize >= size) {
                    Logger6.log("video_downloader",
                            "Exceed cachedSize=" + cachedSize +
                                    ", Range[start=" + start + ", end=" + end + "]"
                    );
                    // Completion is reported through the listener's onStarted callback.
                    postComplete();
                    break;
                }
            }
            // A stream that ends early is reported as an error only while still running; a
            // cancelled task posts nothing here.
            if (running && cachedSize < size) {
                postError(new IOException("Stream ended before the range was complete"));
            }
            running = false;
        } catch (Exception e) {
            // Failures while connecting, reading or writing are reported here; progress may
            // already have been posted before the failure.
            postError(e);
        } finally {
            // Clearing running in finally means a later run() returns at once. The stream, file
            // and connection are closed on every path.
            running = false;
            FileExtensions.close(inputStream);
            FileExtensions.close(randomAccessFile);
            HttpUtils.closeConnection(urlConnection);
        }
    }

    public final void postError(Exception e) {
        // Each post runs the listener on the handler's thread; handler and listener must be set,
        // or posting throws.
        handler.post(() -> listener.onFailed(range, taskId, e));
    }

    public final void postProgress(long progress) {
        handler.post(() -> listener.onProgress(range, taskId, progress));
    }

    public final void postComplete() {
        handler.post(() -> listener.onStarted(range, taskId));
    }
}
