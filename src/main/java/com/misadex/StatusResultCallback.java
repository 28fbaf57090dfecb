package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusCallback;

public final class StatusResultCallback extends StatusCallback {
    public final StatusResultHolder resultHolder;

    public StatusResultCallback(StatusResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onStatusReceived(Status status) throws RemoteException {
        this.resultHolder.setResult(status);
    }
}
