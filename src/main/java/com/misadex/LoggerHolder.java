/*
 * Keeps one process-wide ActivityLogger that any thread can set and read.
 */
package com.misadex;

public class LoggerHolder {
    public static volatile ActivityLogger logger;

    public static void setLogger(ActivityLogger logger) {
        LoggerHolder.logger = logger;
    }
}
