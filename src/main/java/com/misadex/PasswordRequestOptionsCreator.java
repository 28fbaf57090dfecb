package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasswordRequestOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        boolean isSupported = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            if (SafeParcelReader.OooOo0(header) != 1) {
                SafeParcelReader.Oooo0(parcel, header);
            } else {
                isSupported = SafeParcelReader.OooOo0O(parcel, header);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new BeginSignInRequest.PasswordRequestOptions(isSupported);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasswordRequestOptions[size];
    }
}
