/*
 * Executor that hands each command to a main-looper Handler; commands run later, in the order they
 * were posted.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs each command on the main thread.
 */
public final class DefaultExecutor2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(@NonNull Runnable command) {
        // Always queues, even when called on the main thread, so the command never runs inline.
        handler.post(command);
    }
}
