/*
 * Rebuilds a BeginSignInResult from a SafeParcel-encoded Parcel. It reads the object header to
 * find where the data ends, then walks each field header, keeping field id 1 as a PendingIntent
 * and skipping the rest.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BeginSignInResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        PendingIntent pendingIntent = null;
        // end is the parcel position where this object's data stops; both the loop and ensureAtEnd
        // rely on it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown ids are skipped so parcels with extra fields still parse. If field 1 is
            // absent, the result holds a null PendingIntent.
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BeginSignInResult(pendingIntent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BeginSignInResult[i];
    }
}
