/*
 * Implements RemoteCall for a feature request. accept casts the connected remote to
 * CastRemoteClient, gets its service as CastRemoteService, and sends the stored feature names
 * along with a callback built from the client and the TaskCompletionSource. accept never sets a
 * result itself; it hands the source to BundleResultCallback3.
 */
package com.misadex;

import android.os.RemoteException;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * RemoteCall 实现：把带功能名的请求转发给远端服务，结果交给 {@link TaskCompletionSource}。
 */
public final class RemoteCallbackBridge implements RemoteCall {

    public final CastClient client;
    public final String[] featureNames;

    public RemoteCallbackBridge(CastClient client, String[] featureNames) {
        this.client = client;
        this.featureNames = featureNames;
    }

    @Override
    public final void accept(Object remote, Object result) throws RemoteException {
        CastClient client = this.client;
        String[] featureNames = this.featureNames;
        CastRemoteClient remoteClient = (CastRemoteClient) remote;
        BundleResultCallback3 callback = new BundleResultCallback3(client, (TaskCompletionSource) result);
        CastRemoteService controller = (CastRemoteService) remoteClient.getService();
        controller.requestFeatures(callback, featureNames);
    }
}
