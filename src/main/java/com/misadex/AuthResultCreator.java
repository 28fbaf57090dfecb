/*
 * Parcelable creator that reads a version code, a result code and an Intent from a
 * SafeParcel-formatted parcel and passes them to the zaa constructor.
 */
package com.misadex;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zaa;

public final class AuthResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: 0 for both codes and null for the
        // Intent.
        int versionCode = 0;
        Intent intent = null;
        int resultCode = 0;
        // Read each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                resultCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        // Fails the read if the loop did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zaa(versionCode, resultCode, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zaa[i];
    }
}
