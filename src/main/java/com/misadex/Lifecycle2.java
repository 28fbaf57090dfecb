/*
 * Declares start and stop operations together with five state queries, plus a nested EventListener
 * whose callbacks report each transition and failures. Both start and stop may throw any checked
 * Exception to their caller.
 */
package com.misadex;

import java.util.EventListener;

public interface Lifecycle2 {
    boolean isRunning();

    boolean isStarted();

    boolean isStarting();

    boolean isStopped();

    boolean isStopping();

    void start() throws Exception;

    void stop() throws Exception;

    public interface LifecycleListener extends EventListener {
        void lifeCycleFailure(Lifecycle2 lifecycle2, Throwable th);

        void lifeCycleStarted(Lifecycle2 lifecycle2);

        void lifeCycleStarting(Lifecycle2 lifecycle2);

        void lifeCycleStopped(Lifecycle2 lifecycle2);

        void lifeCycleStopping(Lifecycle2 lifecycle2);
    }
}
