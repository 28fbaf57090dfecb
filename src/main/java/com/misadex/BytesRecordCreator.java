/*
 * Rebuilds a zzn from a Parcel in the SafeParcelable field format. The header gives the end
 * offset, the loop reads tagged fields 1 to 4 into locals, and the object is built only after the
 * whole block has been read.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzn;

public final class BytesRecordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute position where this object's data ends,
        // which bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        long number = 0;
        byte[] firstBytes = null;
        byte[] secondBytes = null;
        byte[] thirdBytes = null;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    number = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    firstBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    secondBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    thirdBytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Skips unknown field ids by their encoded length so they are passed over
                    // rather than misread; fields that never appear keep 0 or null.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzn(number, firstBytes, secondBytes, thirdBytes);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzn[i];
    }
}
