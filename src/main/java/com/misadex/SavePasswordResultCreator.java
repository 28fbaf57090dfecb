/*
 * Parcelable.Creator that decodes a SavePasswordResult from a safe-parcel stream, reading its one
 * PendingIntent field.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * {@link SavePasswordResult}
 */
public final class SavePasswordResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel stream) {
        // validateObjectHeader returns the end position of this object, which bounds the loop
        // below.
        int loc = SafeParcelReader.validateObjectHeader(stream);

        PendingIntent PendingIntent = null;

        while (stream.dataPosition() < loc) {
            int curLoc = SafeParcelReader.readHeader(stream);
            switch (SafeParcelReader.getFieldId(curLoc)) {
                case 1:
                    PendingIntent = SafeParcelReader.createParcelable(stream, curLoc, PendingIntent.CREATOR);
                    break;
                // Fields other than 1 are skipped rather than rejected; if field 1 never appears,
                // the result gets a null PendingIntent.
                default:
                    SafeParcelReader.skipUnknownField(stream, curLoc);
            }
        }

        // Checks that reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(stream, loc);

        return new SavePasswordResult(PendingIntent);
    }

    @Override
    public final Object[] newArray(int n) {
        return new SavePasswordResult[n];
    }
}
