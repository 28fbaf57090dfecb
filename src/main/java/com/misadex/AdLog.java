/*
 * Logging goes through Android Log only while the static enabled flag is true; it starts false, so
 * every call does nothing until code sets it.
 */
package com.misadex;

import android.util.Log;

public class AdLog {

  public static boolean enabled = false;
  public static final String TAG = AdLog.class.getSimpleName();

  public static void debug(String tag, String message) {
    if (enabled) Log.d(tag, message);
  }

  /**
   * Logs the throwable's full stack trace at error level, tagged with this class's simple name.
   */
  public static void logThrowable(Throwable throwable)
  {
    error(TAG, Log.getStackTraceString(throwable));
  }

  public static void error(String tag, String message) {
    if (enabled) Log.e(tag, message);
  }

  public static void info(String tag, String message) {
    if (enabled) Log.i(tag, message);
  }

  public static void verbose(String tag, String message) {
    if (enabled) Log.v(tag, message);
  }
}
