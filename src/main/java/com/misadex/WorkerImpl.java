/*
 * Schedules every stored transport context in the background. start hands runGuarded to the
 * executor, which runs scheduleAll inside the SynchronizationGuard critical section. Loading from
 * the store and scheduling therefore both happen under the guard. Each loaded context is passed to
 * the WorkScheduler with attempt number 1.
 */
package com.misadex;

import java.util.concurrent.Executor;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * 在后台为存储中的所有上下文安排调度。
 */
public class WorkerImpl {
    public final Executor executor;
    public final Store contextStore;
    public final WorkScheduler scheduler;
    public final SynchronizationGuard guard;

    public WorkerImpl(Executor executor,
                      Store contextStore,
                      WorkScheduler scheduler,
                      SynchronizationGuard guard) {
        this.executor = executor;
        this.contextStore = contextStore;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    public void start() {
        // start returns at once; loading and scheduling run later on the executor's thread.
        executor.execute(this::runGuarded);
    }

    private void runGuarded() {
        guard.runCriticalSection(this::scheduleAll);
    }

    private Object scheduleAll() {
        Iterable<TransportContext> jobs = contextStore.loadTasks();
        for (TransportContext job : jobs) {
            scheduler.schedule(job, 1);
        }
        // The null return only satisfies the result type the critical section expects.
        return null;
    }
}
