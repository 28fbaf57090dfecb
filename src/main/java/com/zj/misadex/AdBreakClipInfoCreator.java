/*
 * Rebuilds an AdBreakClipInfo from a safe-parcel. It reads the object header to find where this
 * object's bytes end, then walks field headers up to that point and stores each value by its
 * numeric field id. At the end it passes all twelve values to the AdBreakClipInfo constructor.
 * Fields may appear in any order in the parcel, because only the id decides which variable a value
 * lands in.
 */
package com.zj.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakClipInfo;
import com.google.android.gms.cast.VastAdsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdBreakClipInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every field starts at null or 0, so an id that never appears in the parcel reaches the
        // constructor as that default.
        String field2 = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field3 = null;
        String field5 = null;
        long field4 = 0;
        String field6 = null;
        String field7 = null;
        String field8 = null;
        String field9 = null;
        long field11 = 0;
        String field10 = null;
        String field12 = null;
        VastAdsRequest vastAdsRequest = null;
        // end is the parcel position just past this object; stopping there keeps the loop from
        // reading data that follows it in the same parcel.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The same header is handed to each reader so it knows the length of the field it is
            // consuming.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    // The nested request is decoded through its own CREATOR, inside the bounds of
                    // this field.
                    vastAdsRequest = SafeParcelReader.createParcelable(parcel, header, VastAdsRequest.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their declared length, so a parcel carrying extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end, so a truncated or overlong object fails
        // here rather than yielding partial data.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field-id order, 2 through 13, so the long from id 4 is the third
        // argument and the long from id 11 is the tenth.
        return new AdBreakClipInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, vastAdsRequest);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed AdBreakClipInfo, not Object, so callers can cast it to
        // AdBreakClipInfo[].
        return new AdBreakClipInfo[i];
    }
}
