package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * System bar sizes of an activity's window, read from the framework's dimensions.
 */
public class BarConfig {
    private final int statusBarHeight;

    public BarConfig(Activity activity) {
        statusBarHeight = getDimensionSize(activity, "status_bar_height");
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /** A framework ("android") dimension by name, in px; 0 when there is none. */
    public static int getDimensionSize(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
