/*
 * Parcelable creator that rebuilds a SessionState from a safe-parcel stream. It reads the object
 * header to get the end offset, then loops over field headers. Field 2 becomes a
 * MediaLoadRequestData, field 3 becomes a String, and any other id is skipped by its stored
 * length. ensureAtEnd checks that reading stopped exactly at the end offset. The String is
 * converted to a JSON object before the SessionState is built.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SessionStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields that are absent from the parcel stay null.
        MediaLoadRequestData mediaLoadRequestData = null;
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    mediaLoadRequestData = SafeParcelReader.createParcelable(parcel, header, MediaLoadRequestData.CREATOR);
                    break;
                case 3:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SessionState(mediaLoadRequestData, CastUtils.jsonStringToJsonObject(str));
    }

    @Override
    public final Object[] newArray(int i) {
        return new SessionState[i];
    }
}
