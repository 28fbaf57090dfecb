/*
 * Each call builds a new single-thread executor, so tasks submitted to it run one at a time.
 */
package com.misadex;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class ExecutorUtils {
    public static Executor createExecutor() {
        return new ExecutorServiceWrapper(Executors.newSingleThreadExecutor());
    }
}
