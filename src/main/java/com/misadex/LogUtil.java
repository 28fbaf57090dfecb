package com.misadex;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log lines of the casting code, in String.format style; a pattern that does not fit its
 * arguments is logged as it stands with them appended.
 */
public class LogUtil {
    private static final String TAG = "DLNA";

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format + " " + java.util.Arrays.toString(args);
        }
    }
}
