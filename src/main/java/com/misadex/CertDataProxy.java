package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends BaseBinderProxy implements CertData
{
	public CertDataProxy(IBinder iBinder)
    {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final DiscoveryManagerBinder getCertificate() throws RemoteException
    {
        // Code 1. The reply holds one strong binder, which must be read before the parcel is
        // recycled.
        Parcel parcel = transactAndRead(1, obtainData());
        DiscoveryManagerBinder iObjectWrapper = DiscoveryManagerBinder.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return iObjectWrapper;
    }

    @Override
    public final int getVersion() throws RemoteException
    {
        // Code 2. The reply is a single int, read before recycling.
        Parcel parcel = transactAndRead(2, obtainData());
        int readInt = parcel.readInt();
        parcel.recycle();
        return readInt;
    }
}
