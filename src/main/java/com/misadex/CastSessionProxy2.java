/*
 * Client-side proxy over an IBinder for the remote cast session interface named by the descriptor
 * string handed to the zza constructor. Every method follows one pattern: take a Parcel from
 * zza(), write any int argument, then pass it with a fixed number to zzc when nothing is read
 * back, or to zzb when a reply Parcel is returned. Replies yield either one int or a boolean read
 * through zzc.zzg, and are then recycled.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastSessionProxy2 extends zza implements ISessionInterface {
    public CastSessionProxy2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ISession");
    }

    @Override
    public final void setSessionFlag(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        // Unlike the getters, no reply Parcel is read or recycled here; the setters numbered 12,
        // 13 and 15 share this one-way shape.
        zzc(15, data);
    }

    @Override

    public final int getSessionType() throws RemoteException {
        Parcel reply = zzb(17, zza());
        // The int is copied out before recycle() hands the Parcel back to Android's pool, so the
        // local value is what the caller receives.
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override

    public final IObjectWrapper getRemoteInterface() throws RemoteException {
        Parcel reply = zzb(1, zza());
        // The returned binder is wrapped as a IObjectWrapper through its Stub.
        IObjectWrapper remoteInterface = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return remoteInterface;
    }

    @Override

    public final void setSessionValue(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(12, data);
    }

    @Override

    public final void setDiscoveryMode(int i) throws RemoteException {
        Parcel data = zza();
        data.writeInt(i);
        zzc(13, data);
    }

    @Override

    public final boolean isConnected() throws RemoteException {
        Parcel reply = zzb(5, zza());
        // The same zzc.zzg read serves isResumed and isStopped, which differ from this method only
        // in the numbers 9 and 6.
        boolean result = zzc.zzg(reply);
        reply.recycle();
        return result;
    }

    @Override

    public final boolean isResumed() throws RemoteException {
        Parcel reply = zzb(9, zza());
        boolean result = zzc.zzg(reply);
        reply.recycle();
        return result;
    }

    @Override

    public final int getState() throws RemoteException {
        Parcel reply = zzb(18, zza());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override

    public final boolean isStopped() throws RemoteException {
        Parcel reply = zzb(6, zza());
        boolean result = zzc.zzg(reply);
        reply.recycle();
        return result;
    }
}
