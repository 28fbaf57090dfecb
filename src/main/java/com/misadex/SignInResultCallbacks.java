/*
 * Binder interface that delivers a sign-in result; each call may throw RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.signin.internal.zak;

public interface SignInResultCallbacks extends IInterface {
    void deliverSignInResult(final zak p0) throws RemoteException;
}
