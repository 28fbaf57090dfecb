package com.misadex;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Page statistics: the screens (activities and fragments) mark when they start and stop being
 * visible; the time each page was visible is logged when it stops.
 */
public class ActivityStatsTracker {

    private static final String TAG = "ActivityStatsTracker";
    private static final Map<String, Long> startTimes = new ConcurrentHashMap<>();

    public static void onStart(Object page) {
        if (page == null) {
            return;
        }
        startTimes.put(page.getClass().getName() + "@" + System.identityHashCode(page), SystemClock.elapsedRealtime());
    }

    public static void onStop(Object page) {
        if (page == null) {
            return;
        }
        Long start = startTimes.remove(page.getClass().getName() + "@" + System.identityHashCode(page));
        if (start != null) {
            Log.d(TAG, page.getClass().getSimpleName() + " visible " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
