/*
 * Holds one pending result and, when this object is finalized, passes it through two static
 * BasePendingResult calls before running the superclass finalize.
 */
package com.misadex;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultReleaser {
    public final BasePendingResult pendingResult;

    @Override
    public final void finalize() throws Throwable {
        BasePendingResult.OooOOO0(BasePendingResult.OooOO0O(this.pendingResult));
        super.finalize();
    }

    public PendingResultReleaser(BasePendingResult pendingResult, ResultCallback4 callback) {
        this.pendingResult = pendingResult;
    }
}
