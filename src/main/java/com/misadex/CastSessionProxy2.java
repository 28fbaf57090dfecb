package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CastSessionProxy2 extends BinderProxy implements ISessionInterface {
    public CastSessionProxy2(IBinder iBinder) {
        // This descriptor must match the interface the remote binder implements.
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final void setSessionFlag(int i) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(i);
        // Transaction codes must stay in step with the remote ISession side; a changed number
        // calls a different remote method.
        transactVoid(15, data);
    }

    @Override

    public final int getSessionType() throws RemoteException {
        Parcel reply = transactForReply(17, obtainAndWriteInterfaceToken());
        // Read the reply before recycling it; a recycled parcel may be reused and must not be
        // read.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override

    public final DiscoveryManagerBinder getRemoteInterface() throws RemoteException {
        Parcel reply = transactForReply(1, obtainAndWriteInterfaceToken());
        // The returned binder is wrapped as a DiscoveryManagerBinder through its Stub.
        DiscoveryManagerBinder remoteInterface = DiscoveryManagerBinder.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return remoteInterface;
    }

    @Override

    public final void setSessionValue(int i) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(i);
        // The int is written after the token; argument order must match what the remote side
        // reads.
        transactVoid(12, data);
    }

    @Override

    public final void setDiscoveryMode(int i) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(i);
        transactVoid(13, data);
    }

    @Override

    public final boolean isConnected() throws RemoteException {
        Parcel reply = transactForReply(5, obtainAndWriteInterfaceToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override

    public final boolean isResumed() throws RemoteException {
        Parcel reply = transactForReply(9, obtainAndWriteInterfaceToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override

    public final int getState() throws RemoteException {
        Parcel reply = transactForReply(18, obtainAndWriteInterfaceToken());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override

    public final boolean isStopped() throws RemoteException {
        Parcel reply = transactForReply(6, obtainAndWriteInterfaceToken());
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
