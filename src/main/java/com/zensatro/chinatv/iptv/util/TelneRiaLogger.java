/*
 * Static wrappers over android.util.Log that print only when logMode's code is 0 (DEBUG); codes 1
 * and 2 drop every message. logMode is fixed when the class loads, from BuildConfig.DEBUG, so FILE
 * is never chosen by this class.
 */
package com.zensatro.chinatv.iptv.util;

import android.util.Log;

import com.misadex.BuildConfig;

public class TelneRiaLogger {
    public static final LogMode logMode = BuildConfig.DEBUG ? LogMode.DEBUG :  LogMode.RELEASE;

    public static void debug(String msg) {
        debug("TelneRiaLogger_TAG", msg);
    }

    /**
     * The cases match the enum's numeric codes; the default branch handles DEBUG and prefixes the
     * message with the fixed marker.
     */
    public static void debug(String tag, String msg) {
        switch (logMode.mode) {
            case 1:
                break;
            case 2:
                break;
            default:
                Log.d(tag,"TelneRiaLogger_TAG " + msg);
                break;
        }
    }

    public static void verbose(String msg) {
        verbose("TelneRiaLogger_TAG", msg);
    }

    public static void verbose(String tag, String msg) {
        switch (logMode.mode) {
            case 1:
                break;
            case 2:
                break;
            default:
                Log.v(tag,"TelneRiaLogger_TAG " + msg);
                break;
        }
    }

    public static void error(Throwable throwable) {
        error("TelneRiaLogger_TAG", throwable);
    }

    public static void error(String tag, Throwable throwable) {
        switch (logMode.mode) {
            case 1:
                break;
            case 2:
                break;
            default:
                // Logs the throwable's full stack trace as text.
                Log.e(tag,"exp: " + Log.getStackTraceString(throwable));
                break;
        }
    }

    public static void error(String tag, String throwable) {
        switch (logMode.mode) {
            case 1:
                break;
            case 2:
                break;
            default:
                Log.e(tag,"exp: " + throwable);
                break;
        }
    }

    /**
     * The codes 0, 1 and 2 are the values the logging methods switch on, so they must stay in step
     * with those case labels.
     */
    public static enum LogMode {
        DEBUG(0),
        RELEASE(1),
        FILE(2);

        LogMode(int i) {
            mode = i;
        }

        public final int mode;
    }
}
