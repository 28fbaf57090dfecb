/*
 * Client-side Binder proxy. Callers get a request Parcel already stamped with the interface
 * descriptor from newRequestParcel, write their arguments, and pass it to transactAndRead. That
 * call sends it as a blocking call and rethrows any exception the remote side wrote into the
 * reply.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    public final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Takes ownership of request: both parcels are recycled even when transact throws, so callers
     * must not touch request afterward.
     */
    public final void transactAndRead(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
