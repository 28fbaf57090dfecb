/*
 * Reports whether the app runs as an Instant App and memoizes the answer in two static fields tied
 * to the application context. On Android O and later it asks the PackageManager. Earlier versions
 * probe the caller's class loader for an instant-apps runtime class and treat a successful load as
 * true.
 */
package com.misadex;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class InstantAppChecker {

    public static Context cachedContext;

    @Nullable
    public static Boolean cachedInstantApp;

    public static synchronized boolean isInstantApp2(@NonNull Context context) {
        Context appContext = context.getApplicationContext();

        // Do not use cache if we don't know which context is giving us an answer
        if (cachedContext == null || cachedInstantApp == null || cachedContext != appContext) {

            // Cleared first, so if the lookup throws, the null result forces the next call to
            // recompute.
            cachedInstantApp = null;

            if (PlatformVersion.isAtLeastO()) {
                cachedInstantApp = appContext.getPackageManager().isInstantApp();
            } else {
                try {
                    context.getClassLoader()
                            .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedInstantApp = true;
                } catch (ClassNotFoundException e) {
                    cachedInstantApp = false;
                }
            }

            // Stored last, so a cache hit always has both fields filled for this context.
            cachedContext = appContext;
        }

        return cachedInstantApp;

    }

}
