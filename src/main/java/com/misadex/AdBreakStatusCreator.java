/*
 * Rebuilds an AdBreakStatus from a parcel in the SafeParcel layout. The object header gives the
 * end offset, and the loop reads tagged fields until it reaches it. Field ids 2, 3 and 6 are longs
 * and 4 and 5 are strings. Any field that is absent keeps its default of 0 or null, and unknown
 * ids are skipped, so the reader still accepts parcels that carry extra fields. The constructor
 * receives the values in field-id order 2 through 6.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakStatus;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdBreakStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Reads the object header and returns the parcel position where this object's fields stop.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        long longField6 = 0L;
        long longField3 = 0L;
        String stringField4 = null;
        String stringField5 = null;
        long longField2 = 0L;
        while (parcel.dataPosition() < end) {
            // Each field header packs the field id together with its size, so the same header is
            // passed back to the read calls.
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Unknown ids are skipped by their encoded size instead of failing the whole
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 6: {
                    longField6 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 5: {
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 4: {
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    longField3 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                case 2: {
                    longField2 = SafeParcelReader.readLong(parcel, header);
                    break;
                }
            }
        }
        // Checks that reading stopped exactly at the object's end, so a malformed size is reported
        // rather than corrupting later reads.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdBreakStatus(longField2, longField3, stringField4, stringField5, longField6);
    }

    @Override
    public final Object[] newArray(final int n) {
        // Typed array required by the Parcelable.Creator contract for arrays of this type.
        return new AdBreakStatus[n];
    }
}
