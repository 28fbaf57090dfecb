/*
 * Counts started activities in one static counter through a lifecycle callback on the application.
 * When the count leaves zero or returns to zero, it notifies the listeners added with register.
 * init must be called once, after ApplicationInitializer.application is set.
 */
package com.misadex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the registered listeners when the app goes to the foreground (first activity started)
 * and to the background (last activity stopped).
 */
public class ConfigDefaults {
    public static final CallbackList<LifecycleListener> listeners = new CallbackList<>();
    /**
     * Number of activities between onStart and onStop; it is changed only from lifecycle
     * callbacks, which run on the main thread.
     */
    public static int startedCount;

    public static void init() {
        Application app = ApplicationInitializer.application;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The post-increment compares the old value, so only the change from 0 to 1 fires
                // onForeground. When one activity opens another, the new one starts before the old
                // one stops, so the count never drops to zero in between.
                if (startedCount++ == 0) {
                    listeners.notifyListeners(new CallbackList.NotifyCallback<LifecycleListener>() {
                        @Override
                        public void onNotify(LifecycleListener listener) {
                            listener.onForeground();
                        }
                    });
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The guard stops the count going negative when a stop has no counted start, e.g.
                // an activity started before init. Only the change from 1 to 0 fires onBackground.
                if (startedCount > 0 && --startedCount == 0) {
                    listeners.notifyListeners(new CallbackList.NotifyCallback<LifecycleListener>() {
                        @Override
                        public void onNotify(LifecycleListener listener) {
                            listener.onBackground();
                        }
                    });
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void register(LifecycleListener listener) {
        listeners.addListener(listener);
    }
}
