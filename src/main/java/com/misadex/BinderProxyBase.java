/*
 * Wraps a remote binder: callers take a parcel from obtainParcel, write their arguments into it,
 * then pass it to transactAndReadReply, which sends it and returns the reply.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Proxy base of the install referrer service: every request carries its descriptor, and its one
 * call is transaction 1.
 */
public class BinderProxyBase implements IInterface {
    private final IBinder remote;

    public BinderProxyBase(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        return parcel;
    }

    /**
     * The data parcel is recycled in every case, so callers must not use it afterwards. The reply
     * is recycled only when a runtime exception is thrown; otherwise the caller owns it and must
     * recycle it.
     */
    public final Parcel transactAndReadReply(Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote service wrote into the reply.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
