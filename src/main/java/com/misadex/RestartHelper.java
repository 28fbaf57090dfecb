/*
 * Opens RestartActivity as the root of a fresh task, discarding the existing task.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.zensatro.chinatv.iptv.ui.activity.RestartActivity;

public class RestartHelper {
    public static void restart(Context context) {
        Intent intent = new Intent(context, RestartActivity.class);
        // NEW_TASK allows a non-Activity context to start it, and CLEAR_TASK removes every earlier
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}
