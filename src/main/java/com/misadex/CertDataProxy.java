/*
 * Client-side binder proxy for the ICertData interface: each call sends a numbered transaction and
 * decodes the reply parcel.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.internal.zzz;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zza;

public final class CertDataProxy extends zza implements zzz
{
	public CertDataProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final IObjectWrapper zzd() throws RemoteException
    {
        // Transaction 1 returns a strong binder, which is wrapped as an IObjectWrapper.
        Parcel parcel = zzB(1, zza());
        IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The reply is recycled only after its values are read, and it must not be read after
        // recycling.
        parcel.recycle();
        return iObjectWrapper;
    }

    @Override
    public final int zzc() throws RemoteException
    {
        Parcel parcel = zzB(2, zza());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }
}
