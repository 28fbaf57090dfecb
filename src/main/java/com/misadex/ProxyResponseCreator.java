/*
 * Rebuilds a ProxyResponse from a safe-parcel stream. Ids 1, 3 and 1000 are ints, 2 is a
 * PendingIntent, 4 a Bundle and 5 a byte array, and unknown ids are skipped by size. After the
 * loop, ensureAtEnd checks that reading ended at the header's end position before the response is
 * built.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyResponseCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        byte[] bArr = null;
        Bundle bundle = null;
        PendingIntent pendingIntent = null;
        // Absent fields keep these defaults, so a parcel holding only id 1 = 7 yields
        // ProxyResponse(0, 7, null, 0, null, null).
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    i2 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 5:
                    bArr = SafeParcelReader.createByteArray(parcel, header);
                    break;
                // Id 1000 is read like any int field, but its value becomes the first constructor
                // argument.
                case 1000:
                    i3 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the loop read past end instead of stopping exactly on it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from id order: field 1000, then 1, 2, 3, 4 and 5.
        return new ProxyResponse(i3, i, pendingIntent, i2, bundle, bArr);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new ProxyResponse[i];
    }
}
