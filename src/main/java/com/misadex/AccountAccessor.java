/*
 * Declares a binder interface with one call that returns an Account. Its Stub base turns an
 * IBinder into an AccountAccessor.
 */
package com.misadex;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface AccountAccessor extends IInterface {
    @NonNull
    Account getAccount() throws RemoteException;

    abstract class Stub extends RemoteStub implements AccountAccessor {
        @NonNull
        public static AccountAccessor asInterface(@NonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local object registered under this descriptor is returned directly. Any other
            // binder is wrapped in AccountAccessorProxy, so calls go across the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            return queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new AccountAccessorProxy(iBinder);
        }

        protected Stub() {
            super(null);
        }
    }
}
