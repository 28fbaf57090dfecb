/*
 * Lazily created singleton that records the latest trim level it is given, logs heap use for
 * serious levels, and logs that level again at termination.
 */
package com.misadex;

import android.content.ComponentCallbacks2;

/**
 * Logs the memory warnings the application receives.
 */
public class MemoryMonitor {

    public static volatile MemoryMonitor instance;

    public int lastTrimLevel;

    /**
     * Double-checked locking, where the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static MemoryMonitor getInstance() {
        if (instance == null) {
            synchronized (MemoryMonitor.class) {
                if (instance == null) {
                    instance = new MemoryMonitor();
                }
            }
        }
        return instance;
    }

    public void onTrimMemory(int level) {
        lastTrimLevel = level;
        Runtime rt = Runtime.getRuntime();
        // Used heap in KB is allocated minus free, so 48 MB total with 16 MB free gives 32768.
        long usedKb = (rt.totalMemory() - rt.freeMemory()) / 1024;
        // Levels below TRIM_MEMORY_RUNNING_LOW are still recorded but are not logged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            AppLog.debugWithTag("MemoryMonitor", "trim level " + level + ", heap used " + usedKb + " KB of " + rt.maxMemory() / 1024 + " KB");
        }
    }

    public void onTerminate() {
        AppLog.debugWithTag("MemoryMonitor", "terminate, last trim level " + lastTrimLevel);
    }
}
