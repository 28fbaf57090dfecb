/*
 * Server-side binder stub for IGmsCallbacks: onCustomTransact unmarshals each incoming transaction
 * by its code and forwards the fields to one of three abstract callbacks that subclasses
 * implement.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.zzj;
import com.google.android.gms.internal.common.zzc;

public abstract class GmsCallbacksStub extends RemoteStub implements ServiceCallbacks
{
	public GmsCallbacksStub()
    {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public final boolean onCustomTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException
    {
        Bundle bundle;
        switch (i)
        {
            // Fields must be read in the order the caller wrote them. Code 1 carries an int, a
            // binder and a Bundle.
            case 1:
                int readInt = parcel.readInt();
                IBinder readStrongBinder = parcel.readStrongBinder();
                bundle = (Bundle)zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onConnectedWithBundle(readInt, readStrongBinder, bundle);
                break;
            case 2:
                int statusCode = parcel.readInt();
                bundle = (Bundle)zzc.zza(parcel, Bundle.CREATOR);
                zzc.zzb(parcel);
                onStatusChanged(statusCode, bundle);
                break;
            case 3:
                int readInt2 = parcel.readInt();
                IBinder readStrongBinder2 = parcel.readStrongBinder();
                // Code 3 carries connection info read with zzj.CREATOR instead of a Bundle.
                zzj connectionInfo = (zzj) zzc.zza(parcel, zzj.CREATOR);
                zzc.zzb(parcel);
                onPostInitComplete(readInt2, readStrongBinder2, connectionInfo);
                break;
            // An unknown code returns false, which reports the transaction as unhandled and writes
            // no reply.
            default:
                return false;
        }
        // Only handled codes reach this point, so only they get a no-exception reply.
        parcel2.writeNoException();
        return true;
    }
}
