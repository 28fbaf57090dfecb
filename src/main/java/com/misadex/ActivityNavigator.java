package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity, handing its page parameters over as the "KEY_PAGE_PARAMS" bundle that
 * BaseNewActivity and BaseActivity pass to handlePageParams.
 */
public class ActivityNavigator {

    public static final String KEY_PAGE_PARAMS = "KEY_PAGE_PARAMS";

    public static void startActivity(Context context, Class<?> target) {
        startActivity(context, target, false, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle params) {
        startActivity(context, target, false, params);
    }

    /**
     * With clearTop, an instance of the target already in the task is brought forward and the
     * activities above it are closed.
     */
    public static void startActivity(Context context, Class<?> target, boolean clearTop, Bundle params) {
        if (context == null || target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (params != null) {
            intent.putExtra(KEY_PAGE_PARAMS, params);
        }
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Started from a non-activity context (the application), the activity needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
