package com.misadex;

import com.google.android.gms.tasks.Task;

/** Runs on CompletionTask's executor: hands the finished task to the listener if one is still set. */
public final class TaskDispatcher implements Runnable {
    public final CompletionTask owner;
    public final Task task;

    public TaskDispatcher(CompletionTask owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (CompletionTask.getLock(this.owner)) {
            if (CompletionTask.getListener(this.owner) != null) {
                CompletionTask.getListener(this.owner).onComplete(this.task);
            }
        }
    }
}
