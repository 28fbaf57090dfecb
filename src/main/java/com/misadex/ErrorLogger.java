/*
 * Writes a place name and a throwable, with its stack trace, to the Android error log under one
 * fixed tag.
 */
package com.misadex;

import android.util.Log;

public class ErrorLogger {

    public static final String TAG = "ErrorLogger";

    public static void logError(String where, Throwable throwable) {
        Log.e(TAG, where, throwable);
    }
}
