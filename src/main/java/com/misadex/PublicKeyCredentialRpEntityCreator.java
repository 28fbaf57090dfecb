/*
 * Rebuilds a PublicKeyCredentialRpEntity from a SafeParcelable-formatted Parcel. It reads the
 * header to get the end offset and collects three string fields by id until that offset. It then
 * verifies that it stopped exactly there and constructs the entity.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;

public final class PublicKeyCredentialRpEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Ids 2, 3 and 4 fill the three constructor arguments in that order. The fieldId != 4
            // test sends every other id, including 1, to skip before the final else reads id 4.
            if (fieldId == 2) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                str2 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str3 = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new PublicKeyCredentialRpEntity(str, str2, str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PublicKeyCredentialRpEntity[i];
    }
}
