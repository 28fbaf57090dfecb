/*
 * Supplies one shared listener whose callback does nothing, for places where a download listener
 * must be set.
 */
package com.misadex;

import com.tencent.smtt.sdk.DownloadListener;

public final class EmptyDownloadListener implements DownloadListener {
    public static final EmptyDownloadListener INSTANCE = new EmptyDownloadListener();

    /** Downloads offered by a page are ignored. */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }

}
