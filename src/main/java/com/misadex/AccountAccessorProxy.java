package com.misadex;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzc;

public final class AccountAccessorProxy extends zza implements AccountAccessor {
    public AccountAccessorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public final Account getAccount() throws RemoteException {
        Parcel reply = zzB(2, zza());
        Account account = (Account) zzc.zza(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }
}
