/*
 * Reads a VideoInfo from a safe-parcel encoded Parcel. It walks the field headers up to the
 * object's end position, then builds the object from the values it collected. newArray supplies
 * typed arrays for the Parcelable machinery.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.VideoInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VideoInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep 0, so an object with no fields yields VideoInfo(0,
        // 0, 0).
        int width = 0;
        int height = 0;
        int hdrType = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    width = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    height = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 4: {
                    hdrType = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                default: {
                    // Unknown field ids are skipped by their encoded length, so parcels with extra
                    // fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }
        // Throws when reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VideoInfo(width, height, hdrType);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VideoInfo[size];
    }
}
