/*
 * Supplies a PendingIntent mutability flag chosen from the running platform level, and a plain
 * wrapper around PendingIntent.getActivity.
 */
package com.misadex;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class PendingIntentFlags {

    /**
     * FLAG_MUTABLE on API 31 and up, or on API 30 with a one-letter codename from S to Z;
     * otherwise 0, so OR-ing it in leaves flags unchanged.
     */
    public static final int FLAG_MUTABLE_IF_SUPPORTED =
            (Build.VERSION.SDK_INT >= 31 || ((Build.VERSION.SDK_INT >= 30)
                    && (Build.VERSION.CODENAME.length() == 1)
                    && (Build.VERSION.CODENAME.charAt(0) >= 'S')
                    && (Build.VERSION.CODENAME.charAt(0) <= 'Z')))
                    ? PendingIntent.FLAG_MUTABLE : 0;

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode,
                                                         Intent intent, int flags) {
        return PendingIntent.getActivity(
                context, requestCode, intent, flags);
    }
}
