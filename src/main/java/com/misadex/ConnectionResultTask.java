/*
 * Turns a status code and optional extras into a ConnectionResult for subclasses. A nonzero status
 * sets the client's state to 1 and delivers that status with any PendingIntent stored under
 * "pendingIntent". A zero status first asks shouldResolve.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

public abstract class ConnectionResultTask extends ClientCallback {

    public final int statusCode;
    @Nullable
    public final Bundle extras;
    public final ConnectionCallbacks client;

    @BinderThread
    public ConnectionResultTask(ConnectionCallbacks client, int statusCode, @Nullable Bundle extras) {
        super(client, true);
        this.client = client;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    public abstract void deliverResult(ConnectionResult result);

    @Override
    public final void onDeliveryFailed() {

    }

    public abstract boolean shouldResolve();

    @Override
    public final void deliver(Object obj) {
        if (statusCode != 0) {
            ConnectionCallbacks.setState(this.client, 1, null);
            Bundle bundle = this.extras;
            deliverResult(
                    new ConnectionResult(this.statusCode, bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null));
            return;
        }
        // If shouldResolve returns true, nothing is delivered and the state is left unchanged. If
        // it returns false, the state is set and result code 8 is delivered.
        if (shouldResolve()) return;
        ConnectionCallbacks.setState(this.client, 1, null);
        deliverResult(new ConnectionResult(8, null));
    }
}
