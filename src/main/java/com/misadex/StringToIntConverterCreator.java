/*
 * Rebuilds a StringToIntConverter from a SafeParcel-encoded Parcel by walking its tagged fields up
 * to the object's end position, then passing the version code and entry list to the constructor;
 * newArray supplies typed arrays for Parcel's array handling.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zac;

import java.util.ArrayList;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList arrayList = null;
        int versionCode = 0;
        // Field 1 is the version code and field 2 a typed list of zac entries, while any other id
        // is skipped so unrecognized fields are tolerated; absent fields leave 0 and null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, header, zac.CREATOR);
            }
        }
        // Confirms the reader stopped exactly at the header's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringToIntConverter(versionCode, arrayList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StringToIntConverter[size];
    }
}
