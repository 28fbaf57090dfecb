/*
 * Receives binder calls under the IBundleCallback descriptor and, for transaction code 1, reads a
 * Bundle from the incoming parcel and passes it to zzb.
 */
package com.misadex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.cast.zzc;

public abstract class BundleCallbackStub extends BinderStub implements BundleCallback {

    public BundleCallbackStub() {
        super("com.google.android.gms.cast.internal.IBundleCallback");
    }

    @Override
    public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Every other code returns false and leaves both parcels untouched.
        if (i != 1) {
            return false;
        }
        Bundle bundle = (Bundle) zzc.zza(parcel, Bundle.CREATOR);
        zzc.zzb(parcel);
        zzb(bundle);
        return true;
    }
}
