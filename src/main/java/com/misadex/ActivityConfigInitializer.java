package com.misadex;

import android.app.Application;

/**
 * Applies an activity configuration: registers its logger and initializes
 * the components that need its application.
 */
public class ActivityConfigInitializer {

    public static void initialize(ActivityConfig config) {
        // A null logger leaves the current logger unchanged.
        if (config.logger != null) {
            LoggerHolder.setLogger(config.logger);
        }

        Application app = config.application;
        // Without an application none of these run; they run in this order.
        if (app != null) {
            ApplicationInitializer.init(app);
            ActivityTracker.init(config.application);
            ConfigDefaults.init();
        }
    }

}
