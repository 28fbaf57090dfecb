/*
 * Binder-side base that registers itself under a descriptor and routes incoming transactions to
 * dispatchTransact, which subclasses override to handle each call code.
 */
package com.misadex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {

    public BinderStub(String description) {
        // Attaching this as the local interface lets queryLocalInterface in the same process
        // return this object itself rather than a proxy.
        attachInterface(this, description);
    }

    public boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF, the last user call code, go to Binder's built-in handling first;
        // user codes must carry this interface's token, which enforceInterface checks before
        // dispatch.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            String interfaceDescriptor = getInterfaceDescriptor();
            data.enforceInterface(interfaceDescriptor);
        }
        return dispatchTransact(code, data, reply, flags);
    }
}
