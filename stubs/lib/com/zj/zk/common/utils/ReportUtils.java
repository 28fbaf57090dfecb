// Stand-in for the com.zj.zk SDK's error reporter, which no registry serves: the report goes to the
// Android log instead of the SDK's server.
package com.zj.zk.common.utils;

import android.content.Context;
import android.util.Log;

public final class ReportUtils {
    public static void exReport(Context context, int code, String title, String message) {
        Log.w("ReportUtils", code + " " + title + ": " + message);
    }
}
