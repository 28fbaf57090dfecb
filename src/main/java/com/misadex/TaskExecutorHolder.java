/*
 * Holds two shared Executor instances, created once when the class loads.
 */
package com.misadex;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class TaskExecutorHolder {
    @NonNull
    public static final Executor defaultExecutor = new DefaultExecutor2();
    public static final Executor serialExecutor = new DirectExecutor();
}
