package com.misadex;

import android.app.Activity;

public interface ActivityLifecycleCallbacks {
    void onCreate();

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);
}
