/*
 * Binder interface to query a session: its id, whether it is active, and a wrapped channel for a
 * nullable namespace.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface ISessionService extends IInterface {
    String getCurrentSessionId() throws RemoteException;

    @Nullable
    IObjectWrapper getSessionChannel(@Nullable String namespace) throws RemoteException;

    boolean isSessionActive() throws RemoteException;
}
