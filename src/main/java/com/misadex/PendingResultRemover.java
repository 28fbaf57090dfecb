/*
 * Listener made for one tracker and one result. When the result completes, it removes that result
 * from the tracker's pending results, whatever the status.
 */
package com.misadex;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Drops a tracked result from its tracker once the result completes.
 */
public final class PendingResultRemover implements PendingResult.StatusListener {
    public final PendingResultTracker tracker;
    public final BasePendingResult<?> result;

    public PendingResultRemover(PendingResultTracker tracker, BasePendingResult<?> result) {
        this.tracker = tracker;
        this.result = result;
    }

    @Override
    public final void onComplete(Status status) {
        // The status is ignored, so success, failure and cancellation all remove the entry.
        PendingResultTracker.getPendingResults(tracker).remove(result);
    }
}
