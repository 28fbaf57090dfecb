/*
 * Rebuilds a SignInPassword from a safe-parcel. validateObjectHeader yields the end position, and
 * the loop reads field headers up to that point. Field 1 becomes the first constructor argument
 * and field 2 the second, both as strings. Any other field id is skipped, so unknown fields
 * written by a newer writer do not break reading.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInPasswordCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel leaves its argument null.
        String str = null;
        String str2 = null;
        // Fields may arrive in any order. If an id repeats, the later value wins.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    str2 = SafeParcelReader.createString(parcel, header);
                }
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Throws if reading ended anywhere other than the end position from the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInPassword(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInPassword[i];
    }
}
