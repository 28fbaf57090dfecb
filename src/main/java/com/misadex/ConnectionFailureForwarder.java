/*
 * Adapts a connection-failure listener to the BaseGmsClient listener interface by passing each
 * failure result to the delegate given at construction.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.BaseGmsClient;

/**
 * 转发连接错误
 */
public final class ConnectionFailureForwarder implements BaseGmsClient.BaseOnConnectionFailedListener {
    public final OnConnectionFailedListener delegate;

    public ConnectionFailureForwarder(OnConnectionFailedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The result is passed on as received, with no filtering or copying.
        this.delegate.onConnectionFailed(connectionResult);
    }
}
