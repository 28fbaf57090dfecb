/*
 * Caches the application label and PackageInfo in public static fields, so later calls return the
 * cached value. getAppName resolves the label through the PackageManager, and getPackageInfo also
 * caches the package name. Neither method is synchronized, so concurrent first calls may each do
 * the lookup.
 */
package com.misadex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** 应用信息. */
public abstract class AppInfoUtils {

    /**
     * Stays null or empty until getAppName succeeds; any code may overwrite it because it is
     * public.
     */
    public static String appName;

    public static PackageInfo packageInfo;

    public static String packageName;

    public static String versionName;

    /**
     * 获取应用名.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        // Only an empty cache triggers a lookup, so an empty label is re-fetched on every call.
        if (TextUtils.isEmpty(appName)) {
            try {
                if (context.getApplicationInfo() != null) {
                    appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
                }
            } catch (Throwable t) {
                // Any failure is logged and swallowed, and the method returns whatever is cached,
                // which may be null.
                Logger5.error("getAppName error: ", t);
            }
        }
        return appName;
    }


    public static PackageInfo getPackageInfo(Context context) {
        if (packageInfo == null) {
            PackageManager pm = context != null ? context.getPackageManager() : null;
            // Reuses a cached package name if one is present; otherwise it reads the name from the
            // context and stores it for later calls.
            String packageName = (context != null) ? (!TextUtils.isEmpty(AppInfoUtils.packageName) ? AppInfoUtils.packageName : (AppInfoUtils.packageName = context.getPackageName())) : null;
            if (pm != null && packageName != null) {
                try {
                    packageInfo = pm.getPackageInfo(packageName, 0);
                } catch (Throwable t) {
                }
            }
        }

        return packageInfo;
    }
}
