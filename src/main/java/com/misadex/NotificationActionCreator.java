/*
 * Rebuilds a NotificationAction from a SafeParcelable parcel. It reads the object header to find
 * where the object ends, then reads field headers until that point: a string from id 2, an int
 * from id 3 and a string from id 4. Fields that are absent stay null or 0.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationAction;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NotificationActionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 2) {
                str = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 3) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str2 = SafeParcelReader.createString(parcel, header);
            }
        }
        // Confirms reading stopped exactly at the object's end before building the result.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NotificationAction(str, i, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new NotificationAction[i];
    }
}
