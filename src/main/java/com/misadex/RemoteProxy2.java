/*
 * Client-side helper for calling a remote binder interface: newRequestParcel starts a request
 * stamped with the interface token, and one of three transact methods sends it. Each transact
 * method recycles the request parcel, so callers must not reuse it afterwards. transact and
 * transactForResult wait for a reply and rethrow any exception the remote side wrote into it;
 * transactForResult hands the reply to the caller, who must recycle it, while transactOneWay
 * returns without a reply.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy2 implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(descriptor);
        return obtain;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final void transact(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public final Parcel transactForResult(int transactId, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(transactId, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final void transactOneWay(int transactId, Parcel parcel) throws RemoteException {
        try {
            // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and no reply parcel is
            // needed.
            binder.transact(transactId, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }


    public RemoteProxy2(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }
}
