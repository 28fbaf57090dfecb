package com.misadex;

import android.os.Handler;
import android.os.Looper;

/**
 * Delayed main-thread tasks of the live page and the cast device list, on a handler of their own:
 * cancelAll drops these tasks, not the ones other screens post through HandlerUtils.
 */
public class TimerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void cancelAll() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
