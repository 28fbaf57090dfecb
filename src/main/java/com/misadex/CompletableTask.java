/*
 * A Task completed exactly once, with a result or an exception, by the set and trySet methods.
 * Listeners go into callbackQueue and the queue is dispatched on completion. Listeners added after
 * completion are dispatched at once through notifyIfComplete. complete, result and exception are
 * read and written holding lock, but dispatch happens after it is released. The set methods throw
 * on a second completion, while the trySet methods return false and keep the first outcome.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

public final class CompletableTask<TResult> extends Task<TResult> {

    /**
     * Guards complete, result and exception.
     */
    public final Object lock = new Object();
    /**
     * Holds every added listener until dispatch hands them this task.
     */
    public final CallbackQueue<TResult> callbackQueue = new CallbackQueue<>();

    @GuardedBy("mLock")
    public boolean complete;

    /**
     * Volatile so isCanceled can read it without taking lock.
     */
    public volatile boolean canceled;

    @Nullable
    @GuardedBy("mLock")
    public TResult result;

    @GuardedBy("mLock")
    public Exception exception;

    @NonNull
    @Override
    public final Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> onCompleteListener) {
        Executor executor = TaskExecutors.defaultExecutor;
        callbackQueue.enqueue(new CompletionTask<>(executor, onCompleteListener));
        notifyIfComplete();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnFailureListener(@NonNull FailureListener2 failureListener2) {
        addOnFailureListener(TaskExecutors.defaultExecutor, failureListener2);
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnCanceledListener(@NonNull OnSuccessListener<? super TResult> onSuccessListener) {
        this.addOnCanceledListener(TaskExecutors.defaultExecutor, onSuccessListener);
        return this;
    }

    @NonNull
    public final Task<TResult> addOnFailureListener(@NonNull Executor executor, @NonNull FailureListener2 failureListener2) {
        callbackQueue.enqueue(new ResultHolder<>(executor, failureListener2));
        notifyIfComplete();
        return this;
    }

    @NonNull
    public final Task<TResult> addOnCanceledListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> onSuccessListener) {
        callbackQueue.enqueue(new CompletionListener<>(executor, onSuccessListener));
        notifyIfComplete();
        return this;
    }

    @NonNull
    @Override
    public final Task<TResult> addOnSuccessListener(@NonNull Executor executor, @NonNull OnCompleteListener<TResult> onCompleteListener) {
        callbackQueue.enqueue(new CompletionTask<>(executor, onCompleteListener));
        notifyIfComplete();
        return this;
    }

    /**
     * Preconditions.checkState throws IllegalStateException with this message while complete is
     * false.
     */
    @GuardedBy("mLock")
    public final void checkComplete() {
        Preconditions.checkState(this.complete, "Task is not yet complete");
    }

    /**
     * Makes setResult and setException throw DuplicateTaskCompletionException if the task already
     * finished.
     */
    @GuardedBy("mLock")
    public final void checkNotComplete() {
        if (complete) {
            throw DuplicateTaskCompletionException.of(this);
        }
    }

    @GuardedBy("mLock")
    public final void checkNotCanceled() {
        if (canceled) {
            throw new CancellationException("Task is already canceled.");
        }
    }

    /**
     * Only the check holds lock. Dispatch happens outside it, so listener code never runs while
     * lock is held.
     */
    public final void notifyIfComplete() {
        synchronized(lock) {
            if (!complete) {
                return;
            }
        }

        callbackQueue.dispatch(this);
    }

    @Override
    public final boolean isSuccessful() {
        synchronized(lock) {
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized(lock) {
            return complete;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized(lock) {
            checkComplete();
            checkNotCanceled();
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            } else {
                return result;
            }
        }
    }

    @Nullable
    @Override
    public final Exception getException() {
        synchronized(lock) {
            return exception;
        }
    }

    /**
     * A null exception is rejected before taking the lock. A second completion throws and leaves
     * the first outcome in place.
     */
    public final void setException(@NonNull Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized(lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        callbackQueue.dispatch(this);
    }

    /**
     * Returns false, and dispatches nothing, when the task is already complete.
     */
    public final boolean trySetException(@NonNull Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.exception = exception;
            }
        }

        this.callbackQueue.dispatch(this);
        return true;
    }

    /**
     * A null value is allowed and still completes the task successfully.
     */
    public final void setResult(@Nullable TResult value) {
        synchronized(this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = value;
        }

        this.callbackQueue.dispatch(this);
    }

    /**
     * Returns false without changing the stored outcome when the task already completed.
     */
    public final boolean trySetResult(@Nullable TResult value) {
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.result = value;
            }
        }

        this.callbackQueue.dispatch(this);
        return true;
    }
}
