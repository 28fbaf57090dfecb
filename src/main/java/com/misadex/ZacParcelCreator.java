/*
 * Rebuilds a zac from a Parcel in SafeParcelable layout. It reads the object header to find the
 * end offset, then decodes tagged fields until that offset, mapping id 1 and id 3 to ints and id 2
 * to a string.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.zac;

public final class ZacParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset of this object's data, which bounds the
        // loop.
        int validate = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults of 0 and null.
        int decryptCode = 0;
        String string = null;
        int encryptCode = 0;
        while (parcel.dataPosition() < validate) {
            int key = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(key)) {
                case 1:
                    decryptCode = SafeParcelReader.readInt(parcel, key);
                    break;
                case 2:
                    string = SafeParcelReader.createString(parcel, key);
                    break;
                case 3:
                    encryptCode = SafeParcelReader.readInt(parcel, key);
                    break;
                // Unknown ids are skipped, so parcels with extra fields still decode.
                default:
                    SafeParcelReader.skipUnknownField(parcel, key);
            }
        }
        // Checks that reading stopped exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, validate);
        return new zac(decryptCode, string, encryptCode);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed zac array of the given size with null entries, as Parcelable.Creator
        // expects.
        return new zac[size];
    }
}
