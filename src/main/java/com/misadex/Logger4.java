/*
 * Writes under one fixed tag, emitting a message only when its level is at least logLevel.
 */
package com.misadex;

import android.util.Log;

// log info
public class Logger4 {

    private final static String LOG_NAME = "sce_android";

    /**
     * Log日志等级
     */
    public static int logLevel = Log.WARN;

    /**
     * 输出调试Log
     */
    public static final void logDebug(String log) {
        // With the default WARN, debug messages are dropped because WARN is above DEBUG, while
        // errors pass.
        if(logLevel <= Log.DEBUG) {
            Log.d(LOG_NAME, log);
        }
    }

    /**
     * 输出错误Log
     */
    public static final void logError(String log) {
        if(logLevel <= Log.ERROR) {
            Log.e(LOG_NAME, log);
        }
    }
}
