package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface ISessionService extends IInterface {
    String getCurrentSessionId() throws RemoteException;

    @Nullable
    DiscoveryManagerBinder getSessionChannel(@Nullable String namespace) throws RemoteException;

    boolean isSessionActive() throws RemoteException;
}
