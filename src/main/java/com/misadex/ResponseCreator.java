/*
 * Rebuilds a zal from a parcel written in the safe-parcel format. It reads the object header to
 * learn where the object ends, then collects a version int, a name string and a typed list of zam,
 * and passes them to the zal constructor.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;

import java.util.ArrayList;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String name = null;
        ArrayList<zam> entries = null;
        // Fields are matched by id in whatever order they appear: 1 is the int, 2 the string and 3
        // the list, while other ids are skipped. Absent fields stay 0 or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                entries = SafeParcelReader.createTypedList(parcel, header, zam.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the end offset taken from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zal(versionCode, name, entries);
    }

    @Override
    public final Object[] newArray(int i) {
        // Allocates a zal array of the requested size with every element null.
        return new zal[i];
    }
}
