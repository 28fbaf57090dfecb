/*
 * Runnable that passes a completed Task's result to the success callback held by a
 * CompletionListener.
 */
package com.misadex;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

public final class ResultDeliveryTask implements Runnable {
    public final CompletionListener resultHolder;
    public final Task result;

    public ResultDeliveryTask(CompletionListener resultHolder, Task result) {
        this.resultHolder = resultHolder;
        this.result = result;
    }

    @Override
    public final void run() {
        // The callback is read and invoked under the listener's lock, so it cannot be cleared
        // between the check and the call. A null callback means nothing is delivered, and
        // checkNotNull throws if the result is null.
        synchronized (CompletionListener.getLock(this.resultHolder)) {
            if (CompletionListener.getCallback(this.resultHolder) != null) {
                CompletionListener.getCallback(this.resultHolder).onSuccess(Preconditions.checkNotNull(this.result.getResult()));
            } else {
                return;
            }
        }
    }
}
