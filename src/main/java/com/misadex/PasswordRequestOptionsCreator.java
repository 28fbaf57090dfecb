/*
 * Rebuilds BeginSignInRequest.PasswordRequestOptions from a safe-parcel stream. createFromParcel
 * reads field 1 as the isSupported boolean and skips every other field up to the header's end
 * offset, then checks the position before building the options. newArray gives the typed array.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasswordRequestOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays false when the parcel has no field 1.
        boolean isSupported = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                isSupported = SafeParcelReader.readBoolean(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInRequest.PasswordRequestOptions(isSupported);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasswordRequestOptions[size];
    }
}
