/*
 * Keeps one static application Context for the process; getContext and getApplication return null
 * until init has run.
 */
package com.misadex;

import android.app.Application;
import android.content.Context;

public class AppContextProvider {

    public static Context appContext;

    public static void init(Context appContext) {
        if (appContext == null) {
            throw new RuntimeException("Global application context set error");
        }
        // Keeps the application context, not the caller's, so the cast in getApplication holds.
        AppContextProvider.appContext = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    public static Application getApplication() {
        return (Application) appContext;
    }

    public static boolean isInitialized() {
        return appContext != null;
    }

}
