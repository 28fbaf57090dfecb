/*
 * Binder interface with a single call that returns session information wrapped in an
 * IObjectWrapper, and that call may throw RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionService extends IInterface {
    public abstract IObjectWrapper getSessionInfo() throws RemoteException;
}
