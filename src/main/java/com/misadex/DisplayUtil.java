/*
 * Screen-size cache and density conversions based on the application's resources, plus a lookup of
 * the Activity behind a Context. width, height and lastUpdateTime are shared static state written
 * only by refreshScreenSize, which both screen getters call before returning the cached value.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.zensatro.chinatv.iptv.TelneRiaApp;

public class DisplayUtil {
    public static String TAG = "DeviceCommonUtil:";

    public static int width;
    public static int height;
    public static long lastUpdateTime;

    public static Resources getResources3() {
        return TelneRiaApp.getApp().getResources();
    }

    // Re-reads the screen size when the cached value is older than 2 seconds or not yet known.
    public static void refreshScreenSize() {
        long current = SystemClock.elapsedRealtime();
        // Example: last update at 10000 ms and now 11500 gives 1500, so the cache is used; at
        // 12001 it is re-read. On first use, width is 0, so the sizes are always read.
        boolean overdue = current - lastUpdateTime > 2000;
        if (overdue || width <= 0 || height <= 0) {
            DisplayMetrics metrics = getResources3().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
            lastUpdateTime = current;
        }
    }

    public static int getScreenWidth() {
        refreshScreenSize();
        return width;
    }

    public static int getScreenHeight() {
        refreshScreenSize();
        return height;
    }

    public static int dipToPx (float dipValue){
        float scale = getResources3().getDisplayMetrics().density;
        // The cast truncates: 3 dip at density 1.5 gives 4.5, so 4 px.
        return (int) (dipValue * scale);
    }

    public static int dipToPxWithContext(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale);
    }

    /**
     * Walks the ContextWrapper chain recursively; an application context or any other non-wrapper
     * gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            return getActivity(baseContext);
        }
        return null;
    }

}
