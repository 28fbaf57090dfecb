/*
 * Rebuilds a zzaz from a safe-parcel encoded Parcel. It reads tagged fields until the object's end
 * position: field 1 as an int, field 2 as a string and field 3 as a byte array. It then passes
 * those three values to the zzaz constructor.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzaz;

public final class ParcelableDataCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // A field missing from the parcel keeps its default here: 0, null, or null.
        int i = 0;
        byte[] bArr = null;
        // Reads the object header and returns the position where this object's payload ends.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                // Other field ids are skipped so their bytes are consumed and the loop keeps
                // advancing.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                bArr = SafeParcelReader.createByteArray(parcel, header);
            }
        }
        // Throws if reading stopped anywhere other than the declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzaz(i, str, bArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzaz[i];
    }
}
