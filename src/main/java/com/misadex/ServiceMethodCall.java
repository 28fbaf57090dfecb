/*
 * Remote call that links a task completion source to a Cast service request. accept casts the
 * client to zzo and the source to TaskCompletionSource, then wraps the stored CastClient and that
 * source in a BundleResultCallback. It passes the callback, with the stored permissions array, to
 * zzf on the client's service.
 */
package com.misadex;

import android.os.RemoteException;
import com.google.android.gms.cast.internal.zzak;
import com.google.android.gms.cast.internal.zzo;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceMethodCall implements RemoteCall {
    public final CastClient service;
    public final String[] permissions;

    public ServiceMethodCall(CastClient service, String[] permissions) {
        this.service = service;
        this.permissions = permissions;
    }

    @Override
    public final void accept(Object client, Object taskCompletionSource) throws RemoteException {
        CastClient service = this.service;
        String[] permissions = this.permissions;
        // A client or source of any other type fails these casts with a ClassCastException.
        zzo serviceClient = (zzo) client;
        TaskCompletionSource source = (TaskCompletionSource) taskCompletionSource;
        BundleResultCallback callback = new BundleResultCallback(service, source);
        ((zzak) serviceClient.getService()).zzf(callback, permissions);
    }
}
