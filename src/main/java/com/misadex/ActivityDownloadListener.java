/*
 * Passes each download that the web view starts to whatever app handles a view intent for its URL.
 * When no app takes it, it logs the URL instead of crashing.
 */
package com.misadex;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.DownloadListener;

public final class ActivityDownloadListener implements DownloadListener {
    public final Activity activity;
    public ActivityDownloadListener(Activity activity) {
        this.activity=activity;
    }

    /**
     * A file the web page offers for download is handed to the phone's browser or downloader.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        try {
            // Only the URL is used. The user agent, content disposition, MIME type and length are
            // ignored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Logger6.e("web_download", "no app takes " + url);
        }
    }
}
