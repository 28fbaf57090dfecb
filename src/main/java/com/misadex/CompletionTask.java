/*
 * Adapts a task completion callback so that the wrapped listener is reached through a given
 * executor. onComplete checks, while holding lock, that a listener is still set. If one is, it
 * hands a TaskDispatcher built from this object and the task to the executor. The static accessors
 * expose the listener and the lock field.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * 任务完成后通过 Executor 通知监听器
 */
public final class CompletionTask<TResult> implements OnCompleteListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public OnCompleteListener<TResult> listener;

    public CompletionTask(
            @NonNull Executor executor, @NonNull OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        synchronized (lock) {
            // When the listener is null, nothing is dispatched to the executor.
            if (listener == null) {
                return;
            }
        }
        executor.execute(new TaskDispatcher(this, task));
    }

    public static OnCompleteListener getListener(CompletionTask completionTask) {
        return completionTask.listener;
    }

    public static Object getLock(CompletionTask completionTask) {
        return completionTask.lock;
    }
}
