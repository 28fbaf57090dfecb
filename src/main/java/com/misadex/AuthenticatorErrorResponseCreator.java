/*
 * Rebuilds an AuthenticatorErrorResponse from a SafeParcel-encoded Parcel. It reads field headers
 * up to the end offset taken from the object header, then builds the response from an int code and
 * an error message.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorErrorResponse;

public final class AuthenticatorErrorResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String errorMessage = null;
        int i = 0;
        // Field 2 is the int code and field 3 is the message string. Other ids are skipped. A
        // field that is absent leaves its default of 0 or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                errorMessage = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthenticatorErrorResponse(i, errorMessage);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AuthenticatorErrorResponse[i];
    }
}
