/*
 * Rebuilds a RegisterRequest from a safe-parcel by reading fields by id up to the object's end
 * offset, then passing them to its constructor.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.RegisterRequest;

public final class RegisterRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: null for both strings and the bytes,
        // 0 for the int.
        String stringField = null;
        String secondStringField = null;
        byte[] bytesField = null;
        int intField = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids map as 1 int, 2 string, 3 byte array and 4 second string; any other id is
            // skipped, and a repeated id keeps its last value.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    stringField = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    bytesField = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    secondStringField = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere but the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new RegisterRequest(intField, stringField, bytesField, secondStringField);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RegisterRequest[size];
    }
}
