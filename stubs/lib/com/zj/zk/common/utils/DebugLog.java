// Stand-in for the com.zj.zk SDK's log helper, which no registry serves: writes to the Android log.
package com.zj.zk.common.utils;

import android.util.Log;

public final class DebugLog {
    public static void common_w(String msg) {
        Log.w("DebugLog", msg);
    }
}
