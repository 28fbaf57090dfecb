/*
 * Reads the locale from Resources.getSystem(), which follows the device configuration, not the
 * app's own resources. register sets the value, then updates it on each configuration change.
 * getSystemLocale fills it in lazily if register has not run.
 */
package com.misadex;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Keeps the system (device) locale, which the app locale may differ from.
 */
public final class SystemLocaleTracker {

    /**
     * Volatile, so a value written in the configuration callback is seen by readers on other
     * threads.
     */
    public static volatile Locale systemLocale;

    public static void register(Application application) {
        systemLocale = LocaleConfigHelper.getConfigurationLocale(Resources.getSystem().getConfiguration());
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Read again on every change, so the field follows the device locale while the app
                // runs.
                systemLocale = LocaleConfigHelper.getConfigurationLocale(Resources.getSystem().getConfiguration());
                // A system change resets the application resources to the system locale.
                LocaleManager.applyLocale(application);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    public static Locale getSystemLocale() {
        // The lazy fill is not locked; two threads may both do it, and they only repeat the same
        // read.
        if (systemLocale == null) {
            systemLocale = LocaleConfigHelper.getConfigurationLocale(Resources.getSystem().getConfiguration());
        }
        return systemLocale;
    }
}
