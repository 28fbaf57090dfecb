package com.misadex;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusCallback;

public final class StatusCallbackAdapter extends StatusCallback {

    public final ResultHolder2 resultHolder;

    public StatusCallbackAdapter(ResultHolder2 resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onResult(Status status) {
        // Forwards the Status unchanged to the holder.
        this.resultHolder.setResult(status);
    }
}
