package com.misadex;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Utility methods for crash reporting.
 */
public final class CrashUtils {

    /**
     * Package prefixes of system classes.
     */
    public static final String[] systemPackagePrefixes = {
            "android.", "com.android.", "dalvik.", "java.", "javax."
    };

    /**
     * Checks both arguments for null and always returns false.
     *
     * @param context context to check.
     * @param t throwable to check.
     * @return always false.
     */
    public static boolean addToDropBox(@NonNull Context context,
                                       @NonNull Throwable t) {
        // An exception from either check is logged rather than rethrown, so callers never see it.
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(t);
        } catch (Exception e) {
            Log.e("CrashUtils", "Error adding exception to DropBox!", e);
            return false;
        }
        return false;
    }

}
