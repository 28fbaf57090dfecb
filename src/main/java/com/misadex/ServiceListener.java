package com.misadex;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Reads the id from an id service binder: the first call of the binder's own interface answers it.
 */
public class ServiceListener implements IdProvider {
    @Override
    public String extractId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(binder.getInterfaceDescriptor());
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
