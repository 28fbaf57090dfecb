package com.misadex;

import androidx.annotation.NonNull;

/**
 * 任务完成时移除对应的 CompletionSource
 */
public final class ListenerRemover implements ed1 {
    public final PendingResultTracker internalImpl;
    public final CompletionSource registration;

    public ListenerRemover(PendingResultTracker internalImpl, CompletionSource registration) {
        this.internalImpl = internalImpl;
        this.registration = registration;
    }

    @Override
    public final void OooO00o(@NonNull hd1 task) {
        // On completion, the registration is removed from the tracker's pending collection, so it
        // is no longer tracked there.
        PendingResultTracker.getPendingTasks(internalImpl).remove(registration);
    }
}
