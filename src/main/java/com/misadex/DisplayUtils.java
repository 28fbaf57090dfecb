/*
 * Supplies a Context, its Resources, and a screen width read from the display metrics and reused
 * for up to 800 ms between reads.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public class DisplayUtils {
    public static volatile int screenWidth;
    public static volatile int screenHeight;
    public static volatile long lastMetricsTime;

    @NonNull
    public static Context getContext() {
        Application application = AppInfo.getApplication();
        Activity currentActivity = ApplicationInitializer.getCurrentActivity();
        // The current activity is preferred, and the application is used when no activity is
        // current.
        return currentActivity == null ? application : currentActivity;
    }

    public static int getScreenWidth() {
        refreshScreenMetrics();
        return screenWidth;
    }

    @NonNull
    public static Resources getResources2() {
        Resources resources = getContext().getResources();
        return resources == null ? Resources.getSystem() : resources;
    }

    public static void refreshScreenMetrics() {
        long now = SystemClock.elapsedRealtime();
        // Re-reads when the cached values are older than 800 ms or not yet positive. For example,
        // after a read at 1000 ms, a call at 1500 ms reuses the values and one at 1900 ms re-reads
        // them.
        if (((now - lastMetricsTime) > 800 /* ms */) || screenWidth <= 0 || screenHeight <= 0) {
            DisplayMetrics displayMetrics = getResources2().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            lastMetricsTime = now;
        }
    }
}
