package com.misadex;

import java.util.concurrent.ExecutorService;

/**
 * Holder of the app's background executor; released with the home screen.
 */
public class BackgroundTaskManager {

    private static final BackgroundTaskManager INSTANCE = new BackgroundTaskManager();

    private ExecutorService executor;

    public static BackgroundTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
