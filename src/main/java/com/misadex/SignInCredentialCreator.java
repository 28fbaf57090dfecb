/*
 * Rebuilds a SignInCredential from a safe-parcel. The header gives the position where the payload
 * ends, and tagged fields are read up to that point and stored by field id. All nine values then
 * go to the credential constructor.
 */
package com.misadex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential;

public final class SignInCredentialCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String id = null;
        // end is an absolute position, so the loop compares dataPosition against it instead of
        // counting fields.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        PublicKeyCredential publicKeyCredential = null;
        String phoneNumber = null;
        String googleIdToken = null;
        String password = null;
        Uri profilePictureUri = null;
        String familyName = null;
        String givenName = null;
        String displayName = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Ids 1 to 9 map in order to id, display name, given name, family name, picture Uri,
            // password, ID token, phone number and public-key credential.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    givenName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    familyName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    profilePictureUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    password = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    googleIdToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    phoneNumber = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    publicKeyCredential = SafeParcelReader.createParcelable(parcel, header, PublicKeyCredential.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped using their encoded size, so a parcel with extra
                    // fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end. Any field missing from the parcel reaches
        // the constructor as null; for example, a parcel holding only ids 1 and 7 yields a
        // credential with just the id and token set.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInCredential(id, displayName, givenName, familyName, profilePictureUri, password, googleIdToken, phoneNumber, publicKeyCredential);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInCredential[i];
    }
}
