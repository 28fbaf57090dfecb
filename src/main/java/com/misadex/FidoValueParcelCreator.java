package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzas;
import com.google.android.gms.fido.fido2.api.common.zzat;

public final class FidoValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        try {
            // A zzas from zzat.zza is rethrown unchecked, because createFromParcel cannot declare
            // checked exceptions.
            return zzat.zza(readString);
        } catch (zzas e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzat[i];
    }
}
