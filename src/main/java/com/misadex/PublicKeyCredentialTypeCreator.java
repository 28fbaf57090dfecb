/*
 * Recreates a PublicKeyCredentialType from the string read out of the Parcel. An unsupported
 * string is rethrown as an unchecked RuntimeException that wraps
 * UnsupportedPublicKeyCredTypeException, and newArray returns a typed array.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialType;

public final class PublicKeyCredentialTypeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String readString = parcel.readString();
        try {
            return PublicKeyCredentialType.fromString(readString);
        } catch (PublicKeyCredentialType.UnsupportedPublicKeyCredTypeException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new PublicKeyCredentialType[i];
    }
}
