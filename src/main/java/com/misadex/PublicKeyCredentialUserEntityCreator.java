/*
 * Rebuilds a PublicKeyCredentialUserEntity from a SafeParcel-encoded Parcel by reading tagged
 * fields up to the object's end position, then passing the collected values to its constructor.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

public final class PublicKeyCredentialUserEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        int end = SafeParcelReader.validateObjectHeader(source);
        // Fields absent from the parcel stay null and are passed as null to the constructor.
        byte[] id = null;
        String name = null;
        String icon = null;
        String displayName = null;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(source);
            // Fields are matched by id, not by order, so they may appear in any sequence; unknown
            // ids are skipped by their encoded length.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    id = SafeParcelReader.createByteArray(source, header);
                    break;
                case 3:
                    name = SafeParcelReader.createString(source, header);
                    break;
                case 4:
                    icon = SafeParcelReader.createString(source, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(source, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(source, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end position announced in the object
        // header.
        SafeParcelReader.ensureAtEnd(source, end);
        return new PublicKeyCredentialUserEntity(id, name, icon, displayName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PublicKeyCredentialUserEntity[size];
    }
}
