/*
 * Abstract registry of listeners for Google Play services connection failures; each handler
 * receives the failing ConnectionResult.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public abstract class ConnectionHandlers {
    public interface ConnectionFailedListener {
        void onConnectionFailed(@NonNull ConnectionResult result);
    }

    public abstract void registerConnectionFailedListener(@NonNull ConnectionFailedListener handler);

    public abstract void unregisterConnectionFailedListener(@NonNull ConnectionFailedListener handler);
}
