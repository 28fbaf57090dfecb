/*
 * Binder callback contract for a cast session: it reports application connection and status
 * changes, as well as connection, failure, suspension and disconnection events. Every method may
 * throw RemoteException because calls can cross a process boundary.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface CastListener extends IInterface {
    void onApplicationConnected(ApplicationMetadata applicationMetadata, @Nullable String applicationStatus, String sessionId, boolean wasLaunched) throws RemoteException;

    void onApplicationStatusChanged(boolean isActive, int value) throws RemoteException;

    void onConnected(@Nullable Bundle sessionState) throws RemoteException;

    void onConnectionFailed(ConnectionResult connectionResult) throws RemoteException;

    void onConnectionSuspended(int cause) throws RemoteException;

    void onDisconnected(int reason) throws RemoteException;
}
