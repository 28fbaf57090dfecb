package com.misadex;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Page-time reporting of the screens that call it from onStart/onStop: each stop sends a
 * "page_view" event with the page's name and its visible time in seconds, rounded up.
 */
public class LifecycleReporter {

    private static final Map<String, Long> startTimes = new HashMap<>();

    public static void onActivityStart(Activity activity) {
        if (activity == null) {
            return;
        }
        startTimes.put(activity.getClass().getName(), System.currentTimeMillis());
    }

    public static void onActivityStop(Activity activity) {
        if (activity == null) {
            return;
        }
        Long start = startTimes.remove(activity.getClass().getName());
        if (start == null) {
            return;
        }
        Map<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("page_name", activity.getClass().getSimpleName());
        extraInfo.put("duration", (int) Math.ceil((System.currentTimeMillis() - start) / 1000f));
        EventTracker.trackEvent("page_view", extraInfo);
    }
}
