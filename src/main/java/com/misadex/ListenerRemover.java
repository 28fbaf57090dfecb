/*
 * When the task completes, removes its TaskCompletionSource from the collection returned by
 * PendingResultTracker.getPendingTasks, so the tracker stops holding that registration.
 */
package com.misadex;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * 任务完成时移除对应的 TaskCompletionSource
 */
public final class ListenerRemover implements OnCompleteListener {
    public final PendingResultTracker internalImpl;
    public final TaskCompletionSource registration;

    public ListenerRemover(PendingResultTracker internalImpl, TaskCompletionSource registration) {
        this.internalImpl = internalImpl;
        this.registration = registration;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        // The task is not inspected, so both success and failure remove the entry.
        PendingResultTracker.getPendingTasks(internalImpl).remove(registration);
    }
}
