package com.misadex;

import android.content.Context;

/**
 * Settings of the download manager, made by FileTransferManager.Builder.
 */
public class FileTransferConfig {
    public final Context context;
    public final String savePath;
    public final int connectTimeout;
    public final int readTimeout;
    public final int maxTasks;
    public final boolean debug;
    public final boolean autoRetry;

    public FileTransferConfig(Context context, String savePath, int connectTimeout, int readTimeout,
                              int maxTasks, boolean debug, boolean autoRetry) {
        this.context = context;
        this.savePath = savePath;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.maxTasks = maxTasks;
        this.debug = debug;
        this.autoRetry = autoRetry;
    }

    /** The folder under which every task keeps its files. */
    public String getCacheRoot() {
        return savePath;
    }

    /** The builder sets no such option: certificates are always checked. */
    public boolean shouldIgnoreCertErrors() {
        return false;
    }
}
