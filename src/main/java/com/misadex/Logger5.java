/*
 * Static wrappers over Android's Log under the fixed tag Logger5: log writes at debug level, while
 * e and error write at error level.
 */
package com.misadex;

import android.util.Log;

public final class Logger5 {
    private static final String TAG = "Logger5";

    public static boolean enabled = false;

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
