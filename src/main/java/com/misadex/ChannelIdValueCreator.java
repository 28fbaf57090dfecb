/*
 * Reads a single int from the parcel and maps it to a ChannelIdValueType; newArray builds arrays
 * of that enum type.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;

public final class ChannelIdValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readInt = parcel.readInt();
        try {
            return ChannelIdValue.toChannelIdValueType(readInt);
        } catch (ChannelIdValue.UnsupportedChannelIdValueTypeException e) {
            // An int that names no supported type becomes an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new ChannelIdValue.ChannelIdValueType[i];
    }
}
