/*
 * Handles two connection events for a cast remote display client. On an error or a disconnection
 * it logs the event, releases the client's virtual display and then completes the held task, with
 * one status constant for errors and another for disconnection.
 */
package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A connection status callback that releases the client's virtual display and completes the
 * task when an error or a disconnection is reported.
 */
public final class ConnectionStatusCallback extends StatusCallbackBase {
    public final CastRemoteDisplayClient client;
    public final TaskCompletionSource completionSource;

    public ConnectionStatusCallback(
            CastRemoteDisplayClient client, TaskCompletionSource completionSource) {
        super(null);
        this.client = client;
        this.completionSource = completionSource;
    }

    @Override
    public final void onError(int statusCode) throws RemoteException {
        CastRemoteDisplayClient.getLogger(client).debug("onError: %d", statusCode);
        // The release call returns before the task completes, so listeners on the task run after
        // it.
        CastRemoteDisplayClient.releaseVirtualDisplay(client);
        TaskCompletionHelper.setVoidResult(Status.OooO0Oo, completionSource);
    }

    @Override
    public final void onDisconnected() throws RemoteException {
        CastRemoteDisplayClient.getLogger(client).debug("onDisconnected");
        CastRemoteDisplayClient.releaseVirtualDisplay(client);
        TaskCompletionHelper.setVoidResult(Status.OooO0O0, completionSource);
    }
}
