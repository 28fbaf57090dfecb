/*
 * Remote interface for a cast service, extending IInterface, so every method can throw
 * RemoteException. It covers fetching and sending options, event dispatch, connection and
 * readiness checks, route selection, the session id, status, reset, commands and callback
 * registration.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface RemoteCastService extends IInterface {
    /**
     * The result may be null.
     */
    @Nullable
    Bundle fetchOptions(String input) throws RemoteException;

    void dispatchEvent(Bundle args) throws RemoteException;

    boolean isConnected() throws RemoteException;

    boolean isReady() throws RemoteException;

    void disconnect() throws RemoteException;

    void selectRoute(String routeId) throws RemoteException;

    String getSessionId() throws RemoteException;

    void notifyStatus(int status) throws RemoteException;

    void reset() throws RemoteException;

    boolean tryCommand(Bundle args, int value) throws RemoteException;

    void sendOptions(Bundle args, int value) throws RemoteException;

    void registerCallback(Bundle args, ICallbackService callback) throws RemoteException;
}
