/*
 * Runs an OnSuccessListener on a given executor when a Task completes successfully and a listener
 * is still set. The listener check happens under a lock, and static accessors expose the lock and
 * listener to code outside the class.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class CompletionListener<TResult> implements OnCompleteListener<TResult> {
    public final Executor executor;
    public final Object lock = new Object();
    @Nullable
    @GuardedBy("mLock")
    public OnSuccessListener<? super TResult> listener;

    public CompletionListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        // Failed or cancelled tasks are ignored entirely.
        if (task.isSuccessful()) {
            // The listener is checked under the lock because the field is guarded by it and not
            // volatile.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // Executed outside the lock, so delivery on the executor never holds it.
            executor.execute(new ResultDeliveryTask(this, task));
        }
    }

    public static Object getLock(CompletionListener completionListener) {
        return completionListener.lock;
    }

    public static OnSuccessListener getCallback(CompletionListener completionListener) {
        return completionListener.listener;
    }
}
