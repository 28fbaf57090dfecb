/*
 * Binder callback contract that reports the Status of revoke, sign-in and sign-out calls; sign-in
 * also delivers the GoogleSignInAccount.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
    void onRevoke(Status status) throws RemoteException;

    void onSignIn(GoogleSignInAccount googleSignInAccount, Status status) throws RemoteException;

    void onSignOut(Status status) throws RemoteException;
}
