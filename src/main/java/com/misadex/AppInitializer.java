/*
 * Builds an activity configuration from the given Application and a logger that discards all
 * output, and hands it to ActivityConfigInitializer.
 */
package com.misadex;

import android.app.Application;

public class AppInitializer {

    public static void initialize(Application application) {
        ActivityConfigInitializer.initialize(new ActivityConfig.Builder()
                .setApplication(application)
                .setLogger(noOpLogger())
                .build());
    }

    /**
     * Returns a new anonymous logger whose d and e methods have empty bodies, so debug and error
     * messages and their throwables are dropped.
     */
    public static ActivityLogger noOpLogger() {
        return new ActivityLogger() {
            @Override
            public void d(String tag, String msg) {

            }

            @Override
            public void e(String tag, String msg, Throwable t) {

            }
        };
    }
}
