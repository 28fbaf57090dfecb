/*
 * Rebuilds a MediaMetadata from a Parcel in the SafeParcel layout: it reads field headers up to
 * the object's end offset, keeping field 2 as a WebImage list, field 3 as a Bundle and field 4 as
 * an int, then passes all three to the constructor.
 */
package com.misadex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/* MediaMetadata 的 Parcelable.Creator：从 Parcel 读取图片列表、Bundle 和整数字段 */
public final class MediaMetadataCreator implements Parcelable.Creator {
    /* 解析 */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned end position bounds the loop below and is checked again by ensureAtEnd.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        // Fields missing from the parcel keep these defaults: a null list, a null Bundle and type
        // 0.
        ArrayList arrayList = null;
        int type = 0;
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, WebImage.CREATOR);
                    break;
                case 3:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 4:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel carrying extra
                    // fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MediaMetadata(arrayList, bundle, type);
    }

    /* 数组 */
    @Override
    public final Object[] newArray(int i) {
        return new MediaMetadata[i];
    }
}
