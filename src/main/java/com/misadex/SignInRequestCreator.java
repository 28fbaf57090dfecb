package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInRequestCreator implements Parcelable.Creator {
    public SignInRequestCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        BeginSignInRequest.PasswordRequestOptions passwordRequestOptions = null;
        BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions = null;
        String str = null;
        BeginSignInRequest.PasskeysRequestOptions passkeysRequestOptions = null;
        boolean z = false;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header)) {
                case 1:
                    passwordRequestOptions = SafeParcelReader.OooOOO(parcel, header, BeginSignInRequest.PasswordRequestOptions.CREATOR);
                    break;
                case 2:
                    googleIdTokenRequestOptions = SafeParcelReader.OooOOO(parcel, header, BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 4:
                    z = SafeParcelReader.OooOo0O(parcel, header);
                    break;
                case 5:
                    i = SafeParcelReader.OooOoo(parcel, header);
                    break;
                case 6:
                    passkeysRequestOptions = SafeParcelReader.OooOOO(parcel, header, BeginSignInRequest.PasskeysRequestOptions.CREATOR);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new BeginSignInRequest(passwordRequestOptions, googleIdTokenRequestOptions, str, z, i, passkeysRequestOptions);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BeginSignInRequest[i];
    }
}
