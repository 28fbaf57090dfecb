/*
 * Runs submitted tasks on one shared cached pool, which makes new threads when it needs them and
 * reuses idle ones. Every thread is a daemon named video_downloader.
 */
package com.misadex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads of the downloader.
 */
public class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "video_downloader");
        // Daemon threads do not keep the JVM alive, so an unfinished task does not stop the
        // process from exiting.
        thread.setDaemon(true);
        return thread;
    });

    public static void submit(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
