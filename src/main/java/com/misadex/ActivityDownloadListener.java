package com.misadex;

import android.app.Activity;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * Keeps a strong reference to the activity passed to the constructor.
 */
public final class ActivityDownloadListener implements DownloadListener {
    public final Activity activity;
    public ActivityDownloadListener(Activity activity) {
        this.activity=activity;
    }
}
