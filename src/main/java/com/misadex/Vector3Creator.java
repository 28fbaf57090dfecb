/*
 * Parcelable creator that rebuilds a zzat from three floats stored under SafeParcel field ids 2, 3
 * and 4 and passed to its constructor in that order.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.zzat;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class Vector3Creator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any coordinate missing from the parcel stays 0.0f.
        float x = 0.0f;
        float y = 0.0f;
        float z = 0.0f;
        // Read each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Id 1 and any id above 4 are skipped rather than read.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    x = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 3:
                    y = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 4:
                    z = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails the read if the loop did not end exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzat(x, y, z);
    }

    @Override
    public final Object[] newArray(int i) {
        // Array factory required by Parcelable.Creator, typed to zzat so typed arrays of these
        // objects can be created.
        return new zzat[i];
    }
}
