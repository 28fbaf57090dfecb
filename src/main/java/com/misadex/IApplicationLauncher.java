/*
 * Binder interface whose four calls pass strings, an int error code or LaunchOptions across a
 * process boundary; each may throw RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.cast.LaunchOptions;

public interface IApplicationLauncher extends IInterface {

    void launchApplication(String appId, LaunchOptions options) throws RemoteException;

    void onError(int error) throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void sendMessage(String namespace, String message) throws RemoteException;
}
