/*
 * Writes a parcelable behind a presence flag and reads it back. A flag of 0 means null on read;
 * otherwise the creator rebuilds the object from the bytes that follow.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel helper methods
 */
public final class ParcelUtils {
    private static final ClassLoader LOAD_CLASS_LOADER
            = ParcelUtils.class.getClassLoader();

    public static <T extends Parcelable> T readParcelable(Parcel in,
                                                          Parcelable.Creator<T> creator) {
        boolean isNull = in.readInt() == 0;
        if (isNull) {
            return null;
        } else {
            return creator.createFromParcel(in);
        }
    }

    public static void writeParcelable(Parcel dest,
                                       Parcelable t) {
        // The flag must come before the payload so that readParcelable's readInt consumes it; t
        // must be non-null.
        dest.writeInt(1);
        t.writeToParcel(dest, 0);
    }
}
