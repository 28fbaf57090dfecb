/*
 * Rebuilds a FidoCredentialDetails object from a SafeParcelable-formatted Parcel. createFromParcel
 * reads the object header to learn where the object ends, then reads tagged fields until that
 * offset, storing each by its field id. It checks that the position landed exactly on the end and
 * then calls the constructor. newArray fills the Parcelable.Creator array contract.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.FidoCredentialDetails;

public final class FidoCredentialDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        byte[] bArr = null;
        byte[] bArr2 = null;
        boolean z = false;
        boolean z2 = false;
        // Fields may arrive in any order, and ids other than 1 to 6 are skipped. A field that
        // never appears keeps its null or false default.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    bArr = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 4:
                    bArr2 = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    z2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails the read if the position does not equal end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FidoCredentialDetails(str, str2, bArr, bArr2, z, z2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FidoCredentialDetails[i];
    }
}
