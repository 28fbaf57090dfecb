package com.misadex;

import android.content.Context;

public class AppContextHolder2 {

    public static Context appContext;

    public static void init(Context appContext) {
        // Null is rejected. Only the application context is kept, so no Activity outlives its
        // lifecycle through this field.
        if (appContext == null) {
            throw new RuntimeException("Global application context set error");
        }
        AppContextHolder2.appContext = appContext.getApplicationContext();
    }

    /**
     * Returns null until init has run.
     */
    public static Context getContext() {
        return appContext;
    }

}
