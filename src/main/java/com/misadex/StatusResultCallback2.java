/*
 * Binder callback stub that passes every incoming Status straight to ResultHolder2.setResult, so a
 * remote status reply completes the holder.
 */
package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;

public final class StatusResultCallback2 extends IStatusCallback.Stub {
    public final ResultHolder2 callback;

    public StatusResultCallback2(ResultHolder2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status) throws RemoteException {
        this.callback.setResult(status);
    }
}
