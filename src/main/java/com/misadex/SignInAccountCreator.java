/*
 * Rebuilds a SignInAccount from a safe parcel: reads the object header, loops over field headers
 * until the end position, keeps fields 4 and 8 as strings and field 7 as a GoogleSignInAccount,
 * and skips the rest. newArray gives a typed array for bulk reads.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInAccountCreator implements Parcelable.Creator {
    public SignInAccountCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop to this object's data.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: empty strings and a null account.
        String firstText = "";
        GoogleSignInAccount account = null;
        String secondText = "";
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 4:
                    firstText = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    account = SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                    break;
                case 8:
                    secondText = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so parcels carrying extra fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInAccount(firstText, account, secondText);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed as SignInAccount[] so callers can cast the result.
        return new SignInAccount[size];
    }
}
