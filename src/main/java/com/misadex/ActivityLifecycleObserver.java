/*
 * Passes Activity pause and resume callbacks to whatever ActivityListener the shared
 * ActivityTrackerHost holds at that moment, and logs each one when Logger5.enabled is set; create,
 * start and stop do nothing.
 */
package com.misadex;

import android.app.Activity;

public final class ActivityLifecycleObserver implements ActivityLifecycleCallbacks {
    public final ActivityTrackerHost host;

    public ActivityLifecycleObserver(ActivityTrackerHost activityTrackerHost) {
        host = activityTrackerHost;
    }

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onStart(Activity activity) {
    }

    @Override
    public final void onPause(Activity activity) {
        if (Logger5.enabled) {
            Logger5.log("---act: " + ActivityLifecycleObserver.class.getSimpleName() + "onPause: " + activity.getLocalClassName());
        }
        // The listener is read once into a local so the null check and the call use the same
        // reference; with no listener set, the event is only logged.
        ActivityListener listener = host.listener;
        if (listener != null) {
            listener.onPause(activity);
        }
    }

    @Override
    public final void onResume(Activity activity) {
        if (Logger5.enabled) {
            Logger5.log("---act: " + ActivityLifecycleObserver.class.getSimpleName() + "onResume: " + activity.getLocalClassName());
        }

        ActivityListener listener = host.listener;
        if (listener != null) {
            listener.onResume(activity);
        }
    }

    @Override
    public final void onStop(Activity activity) {
    }
}
