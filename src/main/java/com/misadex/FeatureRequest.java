/*
 * A ce0 subclass that passes the features, the auto-resolve flag and the method key to its
 * superclass, and in OooO0Oo forwards the client and the completion source to the remote call
 * taken from the stored ApiRegistry.Callback.
 */
package com.misadex;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

/**
 * 通过注册回调中的远程调用执行请求
 */
public final class FeatureRequest extends ce0 {

    public final ApiRegistry.Callback callback;

    public FeatureRequest(
            ApiRegistry.Callback callback,
            ApiClient2 apiClient,
            Feature[] features,
            boolean shouldAutoResolveMissingFeatures,
            int methodKey) {
        super(apiClient, features, shouldAutoResolveMissingFeatures, methodKey);
        this.callback = callback;
    }

    @Override
    public final void OooO0Oo(ed0.OooO0O0 client, CompletionSource<Void> completionSource) throws RemoteException {
        ApiRegistry.Callback.getRemoteCall(callback).accept(client, completionSource);
    }
}
