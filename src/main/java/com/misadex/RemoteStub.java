/*
 * Binder base that registers itself as the local interface for a descriptor and routes incoming
 * transactions. System codes go to Binder first, and user codes must carry the matching interface
 * token. Both then reach onCustomTransact, which returns false unless a subclass overrides it.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base Binder implementation of an IInterface.
 */
public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        if (code > 0x00ffffff) { // codes above the user range are system transactions
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException on a token mismatch, so such callers never
            // reach onCustomTransact.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        return onCustomTransact(code, data, reply, flags);
    }

    public boolean onCustomTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
