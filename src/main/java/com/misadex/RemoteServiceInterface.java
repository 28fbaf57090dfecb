/*
 * Remote interface whose calls may each throw RemoteException; it exposes enable toggling, session
 * and controller handles, a version, callback registration and extras.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteServiceInterface extends IInterface {
    void setEnabled(boolean enabled) throws RemoteException;
    SessionHandle getSession() throws RemoteException;

    SessionService getController() throws RemoteException;

    int getVersion() throws RemoteException;

    void registerCallback(VisibilityListener cbl) throws RemoteException;

    Bundle getExtras() throws RemoteException;
}
