/*
 * Static wrappers over Android's Log with a tag the caller gives: log writes at info level, debug
 * and d both write at debug, and e writes at error.
 */
package com.misadex;

import android.util.Log;

/**
 * Log lines of the downloader.
 */
public class Logger6 {
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
