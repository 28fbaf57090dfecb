/*
 * Binder callback stub that passes the Status from a remote call to the stored ResultHolder,
 * completing the pending result.
 */
package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusResultCallback extends IStatusCallback.Stub {
    public final BaseImplementation.ResultHolder<Status> resultHolder;

    public StatusResultCallback(BaseImplementation.ResultHolder<Status> resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        // The status is handed on unchanged, failure statuses included.
        this.resultHolder.setResult(status);
    }
}
