/*
 * Parcelable creator that decodes a Cast MediaError from a SafeParcel-formatted parcel. Field ids
 * 2 to 6 carry the type, request id, detailed error code, reason and custom data; any other id is
 * skipped. Custom data arrives as a string and is turned into a JSON object by CastUtils before
 * the MediaError is built.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MediaErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String type = null;
        String reason = null;
        // An Integer rather than int, so an absent field 4 stays null instead of becoming 0.
        Integer detailedErrorCode = null;
        String customData = null;
        // Stays 0 when field 3 is absent.
        long requestId = 0;
        // Read each field by its id until the end of the object
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order; a repeated id overwrites the earlier value, so the
            // last one wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    requestId = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    detailedErrorCode = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 5:
                    reason = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    customData = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids, including 1, are stepped over so the reads that follow stay
                // aligned.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails the read if the position does not match the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field id order: the request id from field 3 goes second,
        // after the type from field 2.
        return new MediaError(type, requestId, detailedErrorCode, reason, CastUtils.jsonStringToJsonObject(customData));
    }

    @Override
    public final Object[] newArray(int i) {
        return new MediaError[i];
    }
}
