/*
 * Reads a TokenBindingStatus from a parcel holding just a string, not a SafeParcelable header, and
 * converts it with fromString.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.TokenBinding;

public final class TokenBindingStatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        try {
            return TokenBinding.TokenBindingStatus.fromString(readString);
        } catch (TokenBinding.UnsupportedTokenBindingStatusException e) {
            // createFromParcel cannot declare the checked exception, so an unsupported status
            // string surfaces as an unchecked RuntimeException that wraps it.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new TokenBinding.TokenBindingStatus[i];
    }
}
