package com.misadex;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

public final class ResultDeliveryTask implements Runnable {
    public final ResultHolder resultHolder;
    public final Task result;

    public ResultDeliveryTask(ResultHolder resultHolder, Task result) {
        this.resultHolder = resultHolder;
        this.result = result;
    }

    @Override
    public final void run() {
        // The check and the call both run under the holder's lock. When no callback is set, the
        // result is dropped without notice.
        synchronized (ResultHolder.getLock(this.resultHolder)) {
            if (ResultHolder.getCallback(this.resultHolder) != null) {
                ResultHolder.getCallback(this.resultHolder).onResult(Preconditions.checkNotNull(this.result.getResult()));
            } else {
                return;
            }
        }
    }
}
