/*
 * Scheduled executor wrapper that turns each scheduled job into a listenable task before handing
 * it to the wrapped ScheduledExecutorService. Every schedule method returns a
 * ScheduledFutureDecorator that pairs that task with the future the delegate returned for it.
 */
package com.misadex;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ListeningScheduledExecutor extends ExecutorServiceWrapper implements ScheduledExecutorService, AdExecutorService {
    public final ScheduledExecutorService delegate;

    public ListeningScheduledExecutor(ScheduledExecutorService delegate) {
        super(delegate);
        // A null delegate is rejected with NullPointerException; every schedule call below submits
        // its work to this field.
        if (delegate != null) {
            this.delegate = delegate;
        } else {
            throw null;
        }
    }

    @Override
    public final ScheduledFuture schedule(Runnable command, long delay, TimeUnit unit) {
        // The runnable is adapted into a future task with a null result value, and that task, not
        // the raw command, is what the delegate runs.
        ListenableFutureTask fromRunnable = ListenableFutureTask.fromRunnable(command, null);
        return new ScheduledFutureDecorator(fromRunnable, this.delegate.schedule(fromRunnable, delay, unit));
    }

    @Override
    public final ScheduledFuture scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        // Repeating jobs are wrapped in a ListenableRunnableTask instead of a future task; the
        // delegate runs that same wrapper on every period.
        ListenableRunnableTask listenableRunnableTask = new ListenableRunnableTask(command);
        return new ScheduledFutureDecorator(listenableRunnableTask, this.delegate.scheduleAtFixedRate(listenableRunnableTask, initialDelay, period, unit));
    }

    @Override
    public final ScheduledFuture scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        ListenableRunnableTask listenableRunnableTask = new ListenableRunnableTask(command);
        return new ScheduledFutureDecorator(listenableRunnableTask, this.delegate.scheduleWithFixedDelay(listenableRunnableTask, initialDelay, delay, unit));
    }

    @Override
    public final ScheduledFuture schedule(Callable callable, long delay, TimeUnit unit) {
        // A Callable is wrapped directly, so the task's result is the callable's return value.
        ListenableFutureTask listenableFutureTask = new ListenableFutureTask(callable);
        return new ScheduledFutureDecorator(listenableFutureTask, this.delegate.schedule(listenableFutureTask, delay, unit));
    }

}
