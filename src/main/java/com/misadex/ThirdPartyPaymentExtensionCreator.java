/*
 * Decodes a GoogleThirdPartyPaymentExtension from a SafeParcel. The header marks the object's end,
 * field 1 supplies its only boolean, other ids are skipped, and ensureAtEnd checks that reading
 * stopped exactly at the end.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.GoogleThirdPartyPaymentExtension;

public final class ThirdPartyPaymentExtensionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults to false, so a parcel without field 1 yields an extension built with false.
        boolean z = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GoogleThirdPartyPaymentExtension(z);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleThirdPartyPaymentExtension[i];
    }
}
