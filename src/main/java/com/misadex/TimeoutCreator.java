/*
 * Reads a SafeParcel-encoded zzab from a Parcel: field 1 is read as a long, other fields are
 * skipped, and the value defaults to 0 when field 1 is absent.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzab;

public final class TimeoutCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        long value = 0;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    value = SafeParcelReader.readLong(source, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Throws if the read position does not match the end position given by the object header.
        SafeParcelReader.ensureAtEnd(source, end);
        return new zzab(value);
    }

    @Override
    public final Object[] newArray(int size) {
        // A typed array, so that Parcel can fill arrays of zzab.
        return new zzab[size];
    }
}
