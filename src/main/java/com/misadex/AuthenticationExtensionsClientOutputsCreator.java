/*
 * Rebuilds an AuthenticationExtensionsClientOutputs from a SafeParcel-encoded Parcel, as the
 * Parcelable.Creator for that type. createFromParcel reads the object header to learn where the
 * object ends, then walks field headers up to that position. Field 1 is read as UvmEntries and
 * field 2 through zze.CREATOR. A field that never appears stays null in the built object, and a
 * repeated field keeps its last value.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensionsClientOutputs;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.zze;

public final class AuthenticationExtensionsClientOutputsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        UvmEntries uvmEntries = null;
        zze extensionOutput = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    uvmEntries = (UvmEntries) SafeParcelReader.createParcelable(parcel, header, UvmEntries.CREATOR);
                    break;
                case 2:
                    extensionOutput = (zze) SafeParcelReader.createParcelable(parcel, header, zze.CREATOR);
                    break;
                default:
                    // Other field ids go to SafeParcelReader.skipUnknownField and set no value.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop ended anywhere but the end position from the header, so a wrongly
        // sized object is not accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AuthenticationExtensionsClientOutputs(uvmEntries, extensionOutput);
    }

    @Override
    public final Object[] newArray(int i) {
        // Parcel uses this to allocate typed arrays of the right length when reading arrays of
        // these objects.
        return new AuthenticationExtensionsClientOutputs[i];
    }
}
