// Stand-in for EventBus's Android detection as the tree's EventBusBase (EventBus's Android
// components) calls it: whether a main looper exists, and the components for it (Android log,
// main-thread posting through MainThreadSupportImpl).
package com.misadex;

import android.os.Looper;

import org.greenrobot.eventbus.android.AndroidLogger;

public final class AndroidEnvironment {
    public static boolean isMainLooperAvailable() {
        try {
            return Looper.getMainLooper() != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static EventBusBase createAndroidComponents() {
        return new EventBusBase(new AndroidLogger("EventBus"), new MainThreadSupportImpl()) {
        };
    }
}
