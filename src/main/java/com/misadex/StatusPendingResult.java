package com.misadex;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
    public StatusPendingResult() {
        super(null);
    }

    @Override
    public final ApiResult OooO0o0(Status status) {
        return new StatusResult(this, status);
    }
}
