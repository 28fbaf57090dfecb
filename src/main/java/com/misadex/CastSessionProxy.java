/*
 * Forwards cast session events over binder to the ICastSession interface. Each callback takes a
 * fresh parcel from zza(), writes its arguments in a fixed order and sends the parcel with zzc
 * under a per-event code, from 1 for connected through 6 for application status changes.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastSessionProxy extends zza implements CastListener {

    public CastSessionProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.ICastSession");
    }

    @Override
    public final void onConnectionSuspended(int i) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(i);
        // Transaction codes must match the receiving side: suspended 2, failed 3, app connected 4,
        // disconnected 5.
        zzc(2, parcel);
    }

    @Override
    public final void onDisconnected(int i) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeInt(i);
        zzc(5, parcel);
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzd(parcel, connectionResult);
        zzc(3, parcel);
    }

    @Override
    public final void onApplicationStatusChanged(boolean z, int i) throws RemoteException {
        Parcel parcel = zza();
        // Booleans travel as int 1 or 0, and this flag goes before the int, so the receiver must
        // read them in that order.
        parcel.writeInt(z ? 1 : 0);
        parcel.writeInt(i);
        zzc(6, parcel);
    }

    @Override
    public final void onApplicationConnected(ApplicationMetadata applicationMetadata, String str, String str2, boolean z) throws RemoteException {
        Parcel parcel = zza();
        // The metadata, both strings and the flag must be read back in exactly this sequence.
        zzc.zzd(parcel, applicationMetadata);
        parcel.writeString(str);
        parcel.writeString(str2);
        parcel.writeInt(z ? 1 : 0);
        zzc(4, parcel);
    }

    @Override
    public final void onConnected(Bundle bundle) throws RemoteException {
        Parcel parcel = zza();
        zzc.zzd(parcel, bundle);
        zzc(1, parcel);
    }
}
