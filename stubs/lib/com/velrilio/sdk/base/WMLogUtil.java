// Stand-in for the WindMill ad SDK's log helper (renamed com.velrilio.sdk), which no registry serves: writes to the Android log.
package com.velrilio.sdk.base;

import android.util.Log;

public final class WMLogUtil {
    private static final String TAG = "WindMill";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
