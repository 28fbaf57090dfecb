/*
 * Rebuilds a zzw from a SafeParcel-encoded Parcel by reading one boolean field. newArray supplies
 * the typed array that Parcelable.Creator requires.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzw;

public final class FlagHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        // Fields are read until the position reaches the end offset taken from the object header.
        // Field id 1 sets the flag and any other id is skipped, so a parcel without field 1 yields
        // false.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzw(flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzw[i];
    }
}
