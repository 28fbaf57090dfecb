/*
 * Rebuilds an ErrorResponseData from a Parcel. It reads tagged fields until the object's end
 * position: field 2 is the error code and field 3 is the message, and any other field is skipped.
 * Fields may arrive in any order. A missing code defaults to 0 and a missing message stays null.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.ErrorResponseData;

public final class ErrorResponseDataCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        int errorCode = 0;
        String errorMessage = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 3: {
                    errorMessage = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    errorCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
            }
        }
        // Checks that reading stopped exactly at the end offset recorded in the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ErrorResponseData(errorCode, errorMessage);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Typed array used by Parcelable when unparcelling arrays of this type.
        return new ErrorResponseData[n];
    }
}
