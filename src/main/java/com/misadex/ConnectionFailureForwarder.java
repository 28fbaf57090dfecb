package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

/**
 * 转发连接错误
 */
public final class ConnectionFailureForwarder implements ClientCallbacks.ConnectionFailureListener {
    public final ConnectionFailedListener delegate;

    /**
     * The delegate is not null-checked. A null one fails only when the first failure is forwarded.
     */
    public ConnectionFailureForwarder(ConnectionFailedListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        this.delegate.onConnectionFailed(connectionResult);
    }
}
