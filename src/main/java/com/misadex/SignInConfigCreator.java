package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInConfigCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 2) {
                str = SafeParcelReader.OooOOOO(parcel, header);
            } else if (fieldId != 5) {
                SafeParcelReader.Oooo0(parcel, header);
            } else {
                googleSignInOptions = SafeParcelReader.OooOOO(parcel, header, GoogleSignInOptions.CREATOR);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new SignInConfiguration[i];
    }
}
