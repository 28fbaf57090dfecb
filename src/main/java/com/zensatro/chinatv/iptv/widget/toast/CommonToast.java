/*
 * Shows short toasts from any thread with the application context, at most one at a time. Calls
 * made off the main thread repost themselves to the main looper. Each new toast cancels the one
 * kept in current before it is shown.
 */
package com.zensatro.chinatv.iptv.widget.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.misadex.AppInfo;

/**
 * Short toasts from anywhere: shown on the main thread with the application context. A new toast
 * replaces the one still showing.
 */
public class CommonToast {

    /**
     * Touched only on the main thread, since other threads' calls are reposted before this is
     * read.
     */
    private static Toast current;

    /**
     * Resolves the string on the calling thread, then takes the String path; nothing is shown if
     * there is no application.
     */
    public static void showToast(int messageRes) {
        Application app = AppInfo.getApplication();
        if (app != null) {
            showToast(app.getString(messageRes));
        }
    }

    public static void showToast(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Reposts the same call to the main looper and returns, so the rest of the method always
        // runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToast(message));
            return;
        }
        Application app = AppInfo.getApplication();
        if (app == null) {
            return;
        }
        // Cancelling first makes a rapid second message replace the first rather than queue behind
        // it.
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(app, message, Toast.LENGTH_SHORT);
        current.show();
    }
}
