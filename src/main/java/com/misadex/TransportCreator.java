/*
 * Parcelable creator for FIDO Transport values. newArray supplies a typed Transport array.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.common.Transport;

// Rebuilds a Transport from the string written to the parcel.
public final class TransportCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String value = parcel.readString();
        try {
            return Transport.fromString(value);
        } catch (Transport.UnsupportedTransportException e) {
            // An unrecognised string becomes an unchecked exception, since createFromParcel cannot
            // declare checked ones.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        return new Transport[i];
    }
}
