/*
 * setColor only passes its arguments on to setStatusBarColor. That method resolves the colour
 * resource against the activity and sets it on the window.
 */
package com.misadex;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Colours the window's status bar with a colour resource.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // A null activity or window is skipped instead of throwing.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }
}
