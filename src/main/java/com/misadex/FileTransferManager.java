package com.misadex;

import android.content.Context;

/**
 * Holds the download settings the app sets at start.
 */
public class FileTransferManager {

    public static volatile FileTransferManager instance;

    public FileTransferConfig config;

    public static FileTransferManager getInstance() {
        if (instance == null) {
            synchronized (FileTransferManager.class) {
                if (instance == null) {
                    instance = new FileTransferManager();
                }
            }
        }
        return instance;
    }

    public void init(FileTransferConfig config) {
        this.config = config;
    }

    public static class Builder {
        private final Context context;
        private String savePath;
        private int connectTimeout;
        private int readTimeout;
        private int maxTasks = 1;
        private boolean debug;
        private boolean autoRetry;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setSavePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder setTimeouts(int connectTimeout, int readTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setMaxTasks(int maxTasks) {
            this.maxTasks = maxTasks;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        public FileTransferConfig build() {
            return new FileTransferConfig(context, savePath, connectTimeout, readTimeout, maxTasks, debug, autoRetry);
        }
    }
}
