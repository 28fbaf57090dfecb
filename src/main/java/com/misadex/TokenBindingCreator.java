/*
 * Rebuilds a TokenBinding from a safe-parcel encoding. The object header gives the end offset, and
 * fields are read by id until that offset.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;

public final class TokenBindingCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        // Field ids 2 and 3 fill the two constructor strings, and any other id is skipped. Absent
        // fields stay null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Makes sure reading stopped exactly at the header's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TokenBinding(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenBinding[i];
    }
}
