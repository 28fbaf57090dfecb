package com.misadex;

import com.tencent.smtt.sdk.DownloadListener;

public final class EmptyDownloadListener implements DownloadListener {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final EmptyDownloadListener INSTANCE = new EmptyDownloadListener();

}
