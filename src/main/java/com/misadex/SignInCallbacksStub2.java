/*
 * Service-side Binder stub for ISignInCallbacks that decodes incoming transactions and forwards
 * them to the SignInCallbacks methods onSignIn, onSignOut and onRevoke.
 */
package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth.zzc;

public abstract class SignInCallbacksStub2 extends InterfaceBinder implements SignInCallbacks {
    public SignInCallbacksStub2() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel input, Parcel output, int extra) throws RemoteException {
        switch (code) {
            case 101: {
                // Code 101 carries an account followed by a status; they must be read in that
                // order before zzc.zzb(input) runs.
                GoogleSignInAccount account = (GoogleSignInAccount) zzc.zza(input, GoogleSignInAccount.CREATOR);
                Status status = (Status) zzc.zza(input, Status.CREATOR);
                zzc.zzb(input);
                this.onSignIn(account, status);
                break;
            }
            case 102: {
                Status status = (Status) zzc.zza(input, Status.CREATOR);
                zzc.zzb(input);
                this.onSignOut(status);
                break;
            }
            case 103: {
                Status status = (Status) zzc.zza(input, Status.CREATOR);
                zzc.zzb(input);
                this.onRevoke(status);
                break;
            }
            default:
                // Unknown codes return false and leave output untouched.
                return false;
        }

        // Reached only by the three handled codes, after their callback returns without throwing.
        output.writeNoException();

        return true;
    }
}
