package com.misadex;

/**
 * Provides a no-op implementation of Runnable.
 */
public final class NoOpRunnable2 implements Runnable {
    /**
     * Shared instance; the class holds no state, so one instance serves every caller.
     */
    public static final NoOpRunnable2 INSTANCE = new NoOpRunnable2();

    @Override
    public final void run() {
    }
}
