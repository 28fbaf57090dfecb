package com.misadex;

import android.os.StrictMode;

import java.util.concurrent.Callable;

/** Runs a loader that reads from disk with the thread's disk-read check lifted for the call. */
public final class Loaders {
    public static <T> T load(Callable<T> loader) throws Exception {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return loader.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
