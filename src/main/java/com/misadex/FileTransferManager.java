/*
 * Tasks are kept in queue by url and move through states -1 pending, 1 preparing, 2 started, 3 in
 * progress, 5 done, 6 failed and 7 paused. Most changes go through moveTo, which stores the row on
 * dbExecutor and posts the state to the listeners. schedule starts pending tasks while activeUrls
 * holds fewer than maxTasks urls. begin gives each start a fresh token in starts, and parse and
 * download callbacks act only while their token, or their DownloadTask in tasks, is still the
 * current one. A failure or a finished download frees the url's slot and calls schedule; pauseTask
 * and deleteTask free it through stop. init must run first, because without a dao all database
 * reads and writes are skipped.
 */
package com.misadex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jeffmony.downloader.VideoDownloadException;
import com.jeffmony.downloader.model.VideoTaskItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video downloader: holds the download settings the app sets at start, and runs the tasks the
 * screens give it. A task's url is parsed (VideoInfoParser), then its HLS segments or its file are
 * downloaded into its folder under the save path, at most maxTasks at a time; every state is stored
 * in video_download_info.db (VideoDownloadDao) and told to the listeners on the main thread.
 */
public class FileTransferManager {

    public static volatile FileTransferManager instance;

    /**
     * Null until init; then schedule falls back to one task at a time, and deleteTask removes no
     * folder.
     */
    public FileTransferConfig config;

    public final DownloadQueue queue = new DownloadQueue();
    /**
     * The running DownloadTask of each url; callbacks compare against it to ignore a task that has
     * been replaced or stopped.
     */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    /**
     * Urls that hold a slot, from begin until they finish, fail or are stopped, including the time
     * their url is still being parsed.
     */
    public final Set<String> activeUrls = ConcurrentHashMap.newKeySet();
    /** The latest start of each url: what a parse or a task started before a pause reports is dropped. */
    public final Map<String, Object> starts = new ConcurrentHashMap<>();
    public final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    public final List<BatchDownloadListener> batchListeners = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Database work, one at a time and in order, so a list read after a save sees it. */
    public final ExecutorService dbExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "video_download_db");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Null until init; every database step checks for it.
     */
    public VideoDownloadDao dao;

    public static FileTransferManager getInstance() {
        if (instance == null) {
            synchronized (FileTransferManager.class) {
                if (instance == null) {
                    instance = new FileTransferManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before tasks are started or listed, or nothing is stored.
     */
    public void init(FileTransferConfig config) {
        this.config = config;
        this.dao = new VideoDownloadDao(config.context);
    }

    public void addListener(DownloadListener listener) {
        // A listener added twice still gets each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The listener is also given the current list at once. */
    public void addBatchListener(BatchDownloadListener listener) {
        if (!batchListeners.contains(listener)) {
            batchListeners.add(listener);
        }
        // The current list is fetched even when the listener was already registered.
        fetchDownloadItems(listener);
    }

    /**
     * Reads the stored tasks (ordered by episode) on a background thread; a task this process runs
     * is given as its live item. The callback runs on the main thread.
     */
    public void fetchDownloadItems(BatchDownloadListener callback) {
        dbExecutor.execute(() -> {
            List<VideoTaskItem> items = new ArrayList<>();
            List<VideoTaskItem> stored = dao == null ? null : dao.getDownloadInfos();
            if (stored != null) {
                for (VideoTaskItem row : stored) {
                    // A task already in memory wins over its stored row, so the screen gets the
                    // object that later progress updates.
                    VideoTaskItem live = queue.getTaskByUrl(row.getUrl());
                    if (live == null) {
                        row.setIsInDatabase(true);
                        // Rows not yet known are added to the queue as they are stored, but they
                        // are not scheduled.
                        queue.addTask(row);
                        live = row;
                    }
                    items.add(live);
                }
            }
            mainHandler.post(() -> callback.onDownloadInfos(items));
        });
    }

    /** Queues the task; it starts when fewer than maxTasks run. */
    public void startTask(VideoTaskItem item) {
        if (item == null || TextUtils.isEmpty(item.getUrl())) {
            return;
        }
        // The same url reuses the queued item, so two starts never create two tasks.
        VideoTaskItem task = queue.getTaskByUrl(item.getUrl());
        if (task == null) {
            task = item;
            queue.addTask(task);
        }
        // The creation time is set only once, so resuming keeps the original time.
        if (task.getDownloadCreateTime() == 0) {
            task.setDownloadCreateTime(System.currentTimeMillis());
        }
        task.setIsCompleted(false);
        // The task is marked pending; schedule decides whether it begins now or waits for a slot.
        moveTo(task, -1);
        schedule();
    }

    public void pauseTask(String url) {
        VideoTaskItem task = queue.getTaskByUrl(url);
        if (task == null || !task.isRunningTask()) {
            return;
        }
        // stop frees the slot before the state turns to 7, so the following schedule can start the
        // next pending task.
        stop(task);
        moveTo(task, 7);
        schedule();
    }

    public void resumeTask(String url) {
        VideoTaskItem task = queue.getTaskByUrl(url);
        if (task != null && task.isInterruptTask()) {
            startTask(task);
        }
    }

    public void pauseAll() {
        // No schedule call follows, so pending tasks also stay waiting until something else
        // schedules them.
        for (VideoTaskItem task : queue.getTasks()) {
            if (task.isRunningTask()) {
                stop(task);
                moveTo(task, 7);
            }
        }
    }

    /** Stops and forgets the task, its stored row and (with deleteFiles) its folder. */
    public void deleteTask(VideoTaskItem item, boolean deleteFiles) {
        if (item == null) {
            return;
        }
        // An item that is not queued is still stopped and its row and files removed.
        VideoTaskItem task = queue.getTaskByUrl(item.getUrl());
        if (task == null) {
            task = item;
        }
        stop(task);
        queue.removeTask(task);
        final VideoTaskItem deleted = task;
        // The folder is derived from the url hash now, before the task's fields are reset below.
        final File dir = config == null ? null
                : new File(config.getCacheRoot(), FileExtensions.computeSaveName(task.getUrl()));
        // This runs on the database thread after any earlier upserts of the task, so the row
        // cannot be written back after its delete.
        dbExecutor.execute(() -> {
            if (dao != null) {
                dao.deleteDownloadItem(deleted);
            }
            if (deleteFiles && dir != null) {
                deleteDir(dir);
            }
        });
        task.setIsInDatabase(false);
        task.setIsCompleted(false);
        task.setPercent(0);
        task.setSpeed(0);
        task.setDownloadSize(0);
        task.setCurTs(0);
        task.setFilePath(null);
        // State 0 has no case of its own, so listeners get onDownloadDefault for a deleted task.
        task.setTaskState(0);
        notifyListeners(task);
        schedule();
    }

    private void stop(VideoTaskItem task) {
        // With its token gone, a parse still running for this url reports nothing.
        starts.remove(task.getUrl());
        activeUrls.remove(task.getUrl());
        DownloadTask running = tasks.remove(task.getUrl());
        if (running != null) {
            // tasks.remove runs first, so the callbacks of the stopped download no longer match
            // tasks and are ignored.
            running.stopTask();
        }
        task.setSpeed(0);
    }

    /** Starts waiting tasks, in the order they were queued, while fewer than maxTasks run. */
    private synchronized void schedule() {
        // A maxTasks of 0 or less, or no config, still allows one task.
        int max = config == null ? 1 : Math.max(1, config.maxTasks);
        for (VideoTaskItem task : queue.getTasks()) {
            if (activeUrls.size() >= max) {
                return;
            }
            // Only pending tasks start; paused, failed and finished ones are skipped.
            if (task.getTaskState() == -1 && !activeUrls.contains(task.getUrl())) {
                begin(task);
            }
        }
    }

    private void begin(VideoTaskItem task) {
        // A new object for each start, so callbacks compare by identity and a start from before a
        // pause never matches the current one.
        final Object start = new Object();
        starts.put(task.getUrl(), start);
        // The slot is taken before parsing, so schedule counts tasks that are still being parsed.
        activeUrls.add(task.getUrl());
        moveTo(task, 1);
        // The same map goes to the parser and to the download task, so both share any headers put
        // in it.
        Map<String, String> headers = new HashMap<>();
        VideoInfoParser.getInstance().parseVideoInfoAsync(task, new DownloadTaskListener() {
            @Override
            public void onTaskStart(VideoTaskItem item) {
                if (starts.get(item.getUrl()) == start) {
                    // A start reported by the parser ends the task as failed, because it marks a
                    // live stream.
                    fail(item, new VideoDownloadException("A live stream cannot be downloaded"));
                }
            }

            @Override
            public void onTaskFinished(VideoTaskItem item, M3u8Playlist playlist) {
                if (starts.get(item.getUrl()) == start) {
                    // A parsed playlist is downloaded segment by segment.
                    run(item, new HlsDownloadTask(item, headers, playlist));
                }
            }

            @Override
            public void onTaskError(Throwable error) {
                // This callback carries no item, so the task captured by begin is failed.
                if (starts.get(task.getUrl()) == start) {
                    fail(task, error);
                }
            }

            @Override
            public void onTaskFailed(Throwable error) {
                if (starts.get(task.getUrl()) == start) {
                    fail(task, error);
                }
            }

            @Override
            public void onTaskPaused(VideoTaskItem item) {
                if (starts.get(item.getUrl()) == start) {
                    // A paused parse result is downloaded as one whole file.
                    run(item, new FileDownloadTask(item, headers));
                }
            }
        }, headers);
    }

    /** Runs the download of a parsed task, unless it was paused or deleted while it was parsed. */
    private void run(VideoTaskItem item, DownloadTask downloadTask) {
        // The task must still hold a slot and still be preparing; a pause or delete during parsing
        // makes this return.
        if (!activeUrls.contains(item.getUrl()) || item.getTaskState() != 1) {
            return;
        }
        tasks.put(item.getUrl(), downloadTask);
        downloadTask.setListener(new DownloadCallback() {
            @Override
            public void onStart() {
                // The download has begun, so the state moves from preparing to started.
                moveTo(item, 2);
            }

            @Override
            public void onSpeedUpdate(float speed, long totalSize, long downloadSize, float ratio) {
                // Speed is only stored here; listeners see it with the next state change.
                item.setSpeed(speed);
            }

            @Override
            public void onError(Throwable throwable) {
                if (tasks.get(item.getUrl()) == downloadTask) {
                    fail(item, throwable);
                }
            }

            @Override
            public void onFinish(String filePath) {
                // A finish from a task that was stopped or replaced changes nothing.
                if (tasks.get(item.getUrl()) != downloadTask) {
                    return;
                }
                tasks.remove(item.getUrl());
                activeUrls.remove(item.getUrl());
                File file = new File(filePath);
                item.setFilePath(file.getAbsolutePath());
                item.setFileName(file.getName());
                item.setPercent(100f);
                item.setSpeed(0);
                item.setIsCompleted(true);
                // The slot is freed first, so the schedule call can start the next pending task.
                moveTo(item, 5);
                schedule();
            }

            @Override
            public void onTotalSize(long totalSize) {
                item.setTotalSize(totalSize);
            }

            @Override
            public void onProgress(float ratio, long progressLength, int kbPerSecond, int minPerSecond, float lastProgressRatio) {
                if (tasks.get(item.getUrl()) == downloadTask) {
                    // Each progress report queues a database upsert and a post to the main thread.
                    moveTo(item, 3);
                }
            }
        });
        downloadTask.startTask();
    }

    private void fail(VideoTaskItem item, Throwable error) {
        // remove returns false when the task was already stopped or failed, so only the first
        // failure is acted on.
        if (!activeUrls.remove(item.getUrl())) {
            return;
        }
        Logger6.e("video_downloader", "task failed: " + item.getUrl() + ", " + error);
        tasks.remove(item.getUrl());
        item.setSpeed(0);
        moveTo(item, 6);
        schedule();
    }

    /** Sets the state, stores the task and tells the listeners. */
    private void moveTo(VideoTaskItem item, int state) {
        item.setTaskState(state);
        dbExecutor.execute(() -> {
            // A task no longer queued, because it was deleted, is not written back into the
            // database.
            if (dao != null && queue.containsTask(item)) {
                dao.upsertDownloadInfo(item);
            }
        });
        notifyListeners(item);
    }

    private void notifyListeners(VideoTaskItem item) {
        // The state is read now, so two quick changes such as 3 then 5 are delivered as two
        // different events even if the item has moved on by the time they run.
        final int state = item.getTaskState();
        mainHandler.post(() -> {
            for (DownloadListener listener : listeners) {
                switch (state) {
                    case -1:
                        listener.onDownloadPending(item);
                        break;
                    case 1:
                        listener.onDownloadPrepare(item);
                        break;
                    case 2:
                        listener.onDownloadStart(item);
                        break;
                    case 3:
                        listener.onDownloadProgress(item);
                        break;
                    case 5:
                        listener.onDownloadSuccess(item);
                        break;
                    case 6:
                        listener.onDownloadError(item);
                        break;
                    case 7:
                        listener.onDownloadPause(item);
                        break;
                    default:
                        listener.onDownloadDefault(item);
                        break;
                }
            }
        });
    }

    /**
     * Children are deleted before their folder, depth first; files that cannot be deleted are left
     * behind without error.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    public static class Builder {
        private final Context context;
        private String savePath;
        private int connectTimeout;
        private int readTimeout;
        /**
         * One task at a time unless setMaxTasks says otherwise; the timeouts default to 0.
         */
        private int maxTasks = 1;
        private boolean debug;
        private boolean autoRetry;

        public Builder(Context context) {
            // Keeps the application context, so a builder made from a screen does not hold on to
            // that screen.
            this.context = context.getApplicationContext();
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setTimeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setMaxTasks(int maxTasks) {
            this.maxTasks = maxTasks;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        /**
         * Each call makes a new config from the current values; the builder can be reused.
         */
        public FileTransferConfig build() {
            return new FileTransferConfig(context, savePath, connectTimeout, readTimeout, maxTasks, debug, autoRetry);
        }
    }
}
