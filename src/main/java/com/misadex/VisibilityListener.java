/*
 * A binder IInterface, so implementations also provide asBinder(), and each call can throw
 * RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface VisibilityListener extends IInterface {
    IObjectWrapper getAppVisibility() throws RemoteException;

    void onAppShown() throws RemoteException;

    void onAppHidden() throws RemoteException;
}
