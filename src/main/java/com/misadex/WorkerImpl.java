package com.misadex;

import java.util.concurrent.Executor;

/**
 * 在后台为存储中的所有上下文安排调度。
 */
public class WorkerImpl {
    public final Executor executor;
    public final Store contextStore;
    public final Scheduler scheduler;
    public final Guard guard;

    public WorkerImpl(Executor executor,
                      Store contextStore,
                      Scheduler scheduler,
                      Guard guard) {
        this.executor = executor;
        this.contextStore = contextStore;
        this.scheduler = scheduler;
        this.guard = guard;
    }

    /**
     * Returns at once, while loading and scheduling run on the executor inside the guard.
     */
    public void start() {
        executor.execute(this::runGuarded);
    }

    private void runGuarded() {
        guard.execute(this::scheduleAll);
    }

    private Object scheduleAll() {
        Iterable<DeliveryContext> jobs = contextStore.loadTasks();
        // Each stored context is scheduled again, and an empty store schedules nothing.
        for (DeliveryContext job : jobs) {
            scheduler.schedule(job, 1);
        }
        return null;
    }
}
