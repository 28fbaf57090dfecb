/*
 * Static logging routed by one global level. LogDebug writes to the Android log, LogFile hands
 * messages to UploadLogUtils, and LogClose and LogReport fall through without output. The level
 * starts from BuildConfig.DEBUG, and setDebugEnabled only switches between LogDebug and LogClose.
 * A per-thread tag holds the last tag passed on that thread in debug mode.
 */
package com.zensatro.chinatv.iptv.util;

import android.text.TextUtils;
import android.util.Log;

import com.misadex.BuildConfig;
import com.misadex.UploadLogUtils;

public class Logger {

    /**
     * 日志输出级别
     */

    public static LogState level = BuildConfig.DEBUG ? LogState.LogDebug : LogState.LogClose;

    /**
     * Every thread starts with "star_mobile:", and tagged debug-mode calls overwrite it with the
     * tag they receive.
     */
    public static ThreadLocal<String> threadTag = new ThreadLocal<String>() {
        @Override
        public String initialValue() {
            return "star_mobile:";
        }
    };

    public static void setDebugEnabled(boolean debugEnabled) {
        level = debugEnabled ? LogState.LogDebug : LogState.LogClose;
    }

    public enum LogState {
        LogFile,
        LogDebug,
        LogClose,//日志关闭
        LogReport//日志上报
    }

    public static void logDebug(String tag, String logMessage) {

        // LogReport and LogClose reach the default branch, so nothing is logged.
        switch (level) {
            case LogDebug:
                if (!TextUtils.equals(threadTag.get(), tag)) {
                    threadTag.set(tag);
                }
                Log.d(threadTag.get(), "star_mobile:" + logMessage);
                break;
            case LogFile:
                UploadLogUtils.getInstance().writeLog(null, logMessage);
                break;
            default:
                break;
        }
    }

    /**
     * Always uses the fixed tag and leaves the thread tag untouched. Levels other than LogDebug
     * and LogFile match no case and do nothing.
     */
    public static void logDebug(String logMessage) {

        switch (level) {
            case LogDebug:
                Log.d("star_mobile:", "star_mobile:" + logMessage);
                break;
            case LogFile:
                UploadLogUtils.getInstance().writeLog(null, logMessage);
                break;

        }
    }

    /**
     * In debug mode this only records the suffix as the thread tag and prints nothing. In file
     * mode "start" with suffix "net" is written as "start_net".
     */
    public static void logFileWithSuffix(String suffix, String logMessage) {

        switch (level) {
            case LogDebug:
                if (!TextUtils.equals(threadTag.get(), suffix)) {
                    threadTag.set(suffix);
                }
                String currentTag = threadTag.get();
                break;
            case LogFile:
                UploadLogUtils.getInstance().writeLog(null, logMessage + "_" + suffix);
                break;
            default:
                break;
        }
    }

    /**
     * The prefix is added here and again by the two-argument form in debug mode, so "x" is logged
     * as "star_mobile:star_mobile:x".
     */
    public static void logError(String logMessage) {
        logError("star_mobile:", "star_mobile:" + logMessage);
    }

    public static void logError(String tag, String logMessage) {

        switch (level) {
            case LogDebug:
                if (!TextUtils.equals(threadTag.get(), tag)) {
                    threadTag.set(tag);
                }
                Log.e(threadTag.get(), "star_mobile:" + logMessage);
                break;
            case LogFile:

                // Tag and message are joined with an underscore, e.g. "Net" and "fail" become
                // "Net_fail".
                UploadLogUtils.getInstance().writeLog(null, tag + "_" + logMessage);
                break;
            default:
                break;
        }
    }

    public static void logInfo(String tag, String logMessage) {

        switch (level) {
            case LogDebug:
                if (!TextUtils.equals(threadTag.get(), tag)) {
                    threadTag.set(tag);
                }
                Log.i(threadTag.get(), "star_mobile:" + logMessage);
                break;
            case LogFile:
                UploadLogUtils.getInstance().writeLog(null, tag + "_" + logMessage);
                break;
            default:
                break;
        }
    }

}
