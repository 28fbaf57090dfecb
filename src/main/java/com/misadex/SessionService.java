package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

public interface SessionService extends IInterface {
    public abstract DiscoveryManagerBinder getSessionInfo() throws RemoteException;
}
