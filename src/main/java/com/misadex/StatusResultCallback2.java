package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public final class StatusResultCallback2 extends StatusCallbackBase {
    public final PendingResultSetter callback;

    public StatusResultCallback2(PendingResultSetter callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        this.callback.setResult(status);
    }
}
