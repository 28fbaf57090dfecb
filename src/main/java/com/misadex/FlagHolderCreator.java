package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzw;

public final class FlagHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields are read until the parcel position reaches end.
        int end = SafeParcelReader.Oooo0O0(parcel);
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            // Case 1 sets the flag. Every other header takes the default call.
            switch (SafeParcelReader.OooOo0(header)) {
                case 1:
                    flag = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        // The flag stays false when no header matched case 1.
        return new zzw(flag);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzw[i];
    }
}
