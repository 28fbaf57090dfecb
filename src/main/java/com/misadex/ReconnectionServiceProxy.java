/*
 * Forwards the four reconnection-service lifecycle calls across a binder to the cast
 * IReconnectionService. Each call uses its own transaction code: 1 onCreate, 2 onStartCommand, 3
 * onBind, 4 onDestroy. The calls that expect a reply read one value back before recycling the
 * reply parcel.
 */
package com.misadex;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class ReconnectionServiceProxy extends zza implements RemoteSessionService {
    public ReconnectionServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.IReconnectionService");
    }

    @Override
    public final void onCreate() throws RemoteException {
        zzc(1, zza());
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) throws RemoteException {
        Parcel data = zza();
        // The arguments are written as intent, flags, startId, and the remote side reads them in
        // this same order.
        zzc.zzd(data, intent);
        data.writeInt(flags);
        data.writeInt(startId);
        Parcel reply = zzb(2, data);
        int result = reply.readInt();
        // The result is read before the reply is recycled, because it cannot be read afterwards.
        reply.recycle();
        return result;
    }

    @Override
    public final IBinder onBind(Intent intent) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, intent);
        Parcel reply = zzb(3, data);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    @Override
    public final void onDestroy() throws RemoteException {
        zzc(4, zza());
    }
}
