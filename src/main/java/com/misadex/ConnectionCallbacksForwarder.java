/*
 * Adapts a ConnectionCallbacks to BaseGmsClient's connection callback interface. It passes
 * onConnected and onConnectionSuspended, with their Bundle and cause code, unchanged to the
 * wrapped delegate. A null delegate makes each call throw NullPointerException.
 */
package com.misadex;

import android.os.Bundle;

import androidx.annotation.Nullable;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;

public final class ConnectionCallbacksForwarder implements BaseGmsClient.BaseConnectionCallbacks {
    public final ConnectionCallbacks delegate;

    public ConnectionCallbacksForwarder(ConnectionCallbacks connectionCallbacks) {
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
