package com.misadex;

import android.app.Application;
import android.os.SystemClock;

/**
 * Start-up bookkeeping: the application and when the start began.
 */
public class StartupTasks {

    public static Application application;
    public static long startElapsed;

    public static void init(Application application) {
        StartupTasks.application = application;
        startElapsed = SystemClock.elapsedRealtime();
    }
}
