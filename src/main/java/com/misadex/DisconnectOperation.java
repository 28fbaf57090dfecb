/*
 * A shared, stateless remote call that tells the cast client's service it disconnected, then
 * completes the task with a null result.
 */
package com.misadex;

import android.os.RemoteException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class DisconnectOperation implements RemoteCall {
    public static final DisconnectOperation INSTANCE = new DisconnectOperation();

    @Override
    public final void accept(Object client, Object completionSource) throws RemoteException {
        ConnectionHandle castClient = (CastClientHandle) client;
        TaskCompletionSource source = (TaskCompletionSource) completionSource;
        int unused = CastRequest.requestCode;
        ((CastDeviceController) castClient.getService()).onDisconnected();
        // A RemoteException from onDisconnected propagates before this line, leaving the task
        // unset.
        source.setResult(null);
    }
}
