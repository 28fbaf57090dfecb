/*
 * Unparcels a zzay from the single string read from the parcel, converting it with zzay.zza.
 * newArray returns a zzay array of the requested length.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzax;
import com.google.android.gms.fido.fido2.api.common.zzay;

public final class FidoValueParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readString can return null, and a null is passed to zzay.zza as is.
        String readString = parcel.readString();
        try {
            // A zzax from zzay.zza is rethrown unchecked, because createFromParcel cannot declare
            // checked exceptions.
            return zzay.zza(readString);
        } catch (zzax e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzay[i];
    }
}
