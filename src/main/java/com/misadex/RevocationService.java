/*
 * Binder interface with two remote calls, revokeAccess and clearAccount, each able to throw
 * RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

public interface RevocationService extends IInterface {
    void revokeAccess() throws RemoteException;

    void clearAccount() throws RemoteException;
}
