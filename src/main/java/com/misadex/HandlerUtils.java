package com.misadex;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler shared by the screens for delayed UI work.
 */
public class HandlerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void clear() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
