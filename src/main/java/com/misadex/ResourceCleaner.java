package com.misadex;

import android.app.Application;

import com.bumptech.glide.Glide;

/**
 * Frees what the screens leave behind when the home screen closes: the delayed UI work still
 * queued on the shared main-thread handler and the decoded pictures in memory.
 */
public class ResourceCleaner {

    public static void clean() {
        HandlerUtils.clear();
        Application app = AppInfo.getApplication();
        if (app != null) {
            Glide.get(app).clearMemory();
        }
    }
}
