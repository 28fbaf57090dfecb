package com.misadex;

import android.os.Bundle;

import androidx.annotation.Nullable;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

/**
 * Passes both connection events, unchanged, from one listener interface to the delegate.
 */
public final class ConnectionCallbacksForwarder implements ConnectionCallbacks.Listener {
    public final ConnectionCallbacks2 delegate;

    public ConnectionCallbacksForwarder(ConnectionCallbacks2 connectionCallbacks) {
        this.delegate = connectionCallbacks;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.delegate.onConnectionSuspended(i);
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        this.delegate.onConnected(bundle);
    }
}
