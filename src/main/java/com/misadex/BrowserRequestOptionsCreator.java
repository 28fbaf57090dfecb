/*
 * Rebuilds a BrowserPublicKeyCredentialRequestOptions from a SafeParcel-encoded Parcel. The object
 * header gives the end position, and fields are then read by id until that position is reached.
 */
package com.misadex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialRequestOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions;

public final class BrowserRequestOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions = null;
        Uri uri = null;
        byte[] bArr = null;
        // Fields may arrive in any order, since each header names its own id. Any of the three
        // fields that never appears stays null in the constructed object.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    publicKeyCredentialRequestOptions = SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialRequestOptions.CREATOR);
                    break;
                case 3:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    bArr = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size rather than rejected, so a
                    // parcel that carries extra fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless the read position lands exactly on end, which catches a malformed field
        // length.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BrowserPublicKeyCredentialRequestOptions(publicKeyCredentialRequestOptions, uri, bArr);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BrowserPublicKeyCredentialRequestOptions[i];
    }
}
