/*
 * Registers lifecycle callbacks on the application so that each activity, as it is created, has
 * the app locale applied through LocaleManager, first to itself and then to its application. The
 * other lifecycle events are left empty.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Applies the app locale to every activity as it is created.
 */
public final class LanguageInjector {

    /**
     * Call this once, because each call registers another callback and the locale would then be
     * applied once more per extra registration.
     */
    public static void inject(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LocaleManager.applyLocale(activity);
                // The application is passed as well as the activity, so it gets the same locale
                // each time an activity is created.
                LocaleManager.applyLocale(activity.getApplication());
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
