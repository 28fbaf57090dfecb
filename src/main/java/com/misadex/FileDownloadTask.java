/*
 * Downloads one whole file, starting from the bytes already on disk, through a single
 * RangeDownloadTask run on a one-thread executor. It turns that task's reports into size,
 * progress, speed and finish calls on the listener. startTask measures the partial file and
 * finishes at once when it is already complete; otherwise it starts a HandlerThread that receives
 * the range task's callbacks. stopTask sets the stopped flag, after which progress, finish and
 * failure reports do nothing, and it halts the range task.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Downloads a whole file (an MP4) with one RangeDownloadTask from what is already on disk to the
 * end, so a resumed task asks only for the rest.
 */
public class FileDownloadTask extends DownloadTask {
    /**
     * Set by startTask only when bytes remain, so it stays null for a file that was already
     * complete; stopTask checks for that null.
     */
    public RangeDownloadTask rangeTask;

    public FileDownloadTask(VideoTaskItem taskItem, Map<String, String> headers) {
        super(taskItem, headers);
    }

    /** Where RangeDownloadTask writes: the task's folder, named from the url. */
    public File getVideoFile() {
        return new File(taskDir, FileExtensions.computeSaveName(finalUrl) + ".video");
    }

    @Override
    public void startTask() {
        final long total = taskItem.getTotalSize();
        File file = getVideoFile();
        // Clamped to total, so a file longer than expected counts as complete; a missing file
        // starts from 0.
        long have = file.exists() ? Math.min(file.length(), total) : 0;
        downloadedSize = have;
        if (listener != null) {
            listener.onTotalSize(total);
        }
        notifyStart();
        // This also catches a total of 0 or less, so the range task only runs with total above 0
        // and onProgress never divides by zero.
        if (have >= total) {
            finish(file);
            return;
        }
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
        // The range covers the bytes still missing: with 4000 of 10000 on disk it runs from 4000
        // to 10000.
        rangeTask = new RangeDownloadTask(finalUrl, headers, new VideoRange(have, total), total, taskDir.getAbsolutePath());
        // RangeDownloadTask reports on this handler's thread; a thread of its own keeps the main thread free.
        android.os.HandlerThread thread = new android.os.HandlerThread("video_downloader_file");
        thread.start();
        rangeTask.setHandler(new Handler(thread.getLooper()));
        final long startTime = System.currentTimeMillis();
        rangeTask.setListener(new TaskListener2() {
            // RangeDownloadTask reports a finished range through onStarted.
            @Override
            public void onStarted(VideoRange range, int taskId) {
                // The range is done, so its report thread is ended before the finish is reported.
                thread.quit();
                finish(getVideoFile());
            }

            @Override
            public void onProgress(VideoRange range, int taskId, long cached) {
                if (stopped) {
                    return;
                }
                // RangeDownloadTask starts 10 bytes early when it can.
                long start = range.getStart() - 10 > 0 ? range.getStart() - 10 : range.getStart();
                float lastProgress = progress;
                // Capped at total, so the 10-byte overlap cannot push the size or the progress
                // past 100 percent.
                downloadedSize = Math.min(total, start + cached);
                progress = downloadedSize * 100f / total;
                // Bytes per second for this start only: 2,000,000 new bytes in 4000 ms gives
                // 500,000. The Math.max(1, ...) avoids a zero divisor in the first millisecond.
                speed = (downloadedSize - have) * 1000f / Math.max(1, System.currentTimeMillis() - startTime);
                taskItem.setDownloadSize(downloadedSize);
                taskItem.setPercent(progress);
                taskItem.setSpeed(speed);
                if (listener != null) {
                    // The listener takes kilobytes per second, so 500,000 bytes per second is
                    // passed as 488.
                    listener.onProgress(progress, downloadedSize, (int) (speed / 1024), 0, lastProgress);
                }
                lastSize = downloadedSize;
            }

            @Override
            public void onFailed(VideoRange range, int taskId, Exception e) {
                thread.quit();
                // Failures that arrive after stopTask are not reported as errors.
                if (!stopped) {
                    handleError(e);
                }
            }
        });
        executor.execute(rangeTask);
    }

    private void finish(File file) {
        // A finish that comes after stopTask is dropped, so a stopped task is never marked
        // complete.
        if (stopped) {
            return;
        }
        taskItem.setDownloadSize(taskItem.getTotalSize());
        taskItem.setPercent(100f);
        if (listener != null) {
            listener.onFinish(file.getAbsolutePath());
        }
    }

    @Override
    public void stopTask() {
        stopped = true;
        if (rangeTask != null) {
            // stopped is set first, so reports already in flight are ignored; the range task's
            // flag is then cleared and the executor interrupted.
            rangeTask.running = false;
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
