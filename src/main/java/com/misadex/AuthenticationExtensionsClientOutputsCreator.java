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
        // Fields are read up to the end position. Field 1 holds UvmEntries and field 2 the zze
        // output. Absent fields stay null.
        int end = SafeParcelReader.Oooo0O0(parcel);
        UvmEntries uvmEntries = null;
        zze extensionOutput = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header)) {
                case 1:
                    uvmEntries = (UvmEntries) SafeParcelReader.OooOOO(parcel, header, UvmEntries.CREATOR);
                    break;
                case 2:
                    extensionOutput = (zze) SafeParcelReader.OooOOO(parcel, header, zze.CREATOR);
                    break;
                default:
                    // Other field ids go to SafeParcelReader.Oooo0 and set no value.
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new AuthenticationExtensionsClientOutputs(uvmEntries, extensionOutput);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed array required by Parcelable.Creator.
        return new AuthenticationExtensionsClientOutputs[i];
    }
}
