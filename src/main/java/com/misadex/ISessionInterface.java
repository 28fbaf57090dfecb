/*
 * Declares a Binder interface for a session: int setters, several state queries, and an accessor
 * that returns a Play services IObjectWrapper. Each method may throw RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface ISessionInterface extends IInterface {
    void setSessionFlag(int flag) throws RemoteException;

    int getSessionType() throws RemoteException;

    IObjectWrapper getRemoteInterface() throws RemoteException;

    void setSessionValue(int value) throws RemoteException;

    void setDiscoveryMode(int mode) throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isResumed() throws RemoteException;

    int getState() throws RemoteException;

    boolean isStopped() throws RemoteException;
}
