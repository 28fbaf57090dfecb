package com.misadex;

import android.app.Application;

public class ActivityTracker {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
