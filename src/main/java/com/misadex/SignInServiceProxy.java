/*
 * Client-side binder proxy for a sign-in service, identified by the interface descriptor passed to
 * RemoteProxy. Each call builds a request parcel, writes the callbacks and then the options, and
 * sends it with its own transaction code through transactAndRead. The writing order must match the
 * order in which the service reads the parcel, so the two writes cannot be swapped.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.auth.zzc;

public final class SignInServiceProxy extends RemoteProxy implements IInterface {
    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService");
    }

    public final void signIn(SignInCallbacks signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        zzc.zze(newRequestParcel, signInCallbacks);
        zzc.zzd(newRequestParcel, googleSignInOptions);
        transactAndRead(103, newRequestParcel);
    }

    public final void signOut(SignInCallbacks signInCallbacks, GoogleSignInOptions googleSignInOptions) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        zzc.zze(newRequestParcel, signInCallbacks);
        zzc.zzd(newRequestParcel, googleSignInOptions);
        transactAndRead(102, newRequestParcel);
    }
}
