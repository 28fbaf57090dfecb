/*
 * Rebuilds a ProxyRequest from a SafeParcel-encoded Parcel by reading tagged fields until the
 * object's end offset. Each field header gives an id that picks the target variable, and unknown
 * ids are skipped. A field that never appears keeps its default of null or 0.
 */
package com.misadex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the object header and returns the absolute end position; the loop must not read
        // past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        String url = null;
        int httpMethod = 0;
        long timeoutMillis = 0;
        byte[] body = null;
        Bundle headers = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order, and if an id repeats, the later value wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    url = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    httpMethod = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    timeoutMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    body = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    headers = SafeParcelReader.createBundle(parcel, header);
                    break;
                // Field 1000 holds the version number, passed first to the ProxyRequest
                // constructor.
                case 1000:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the read position does not land exactly on end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ProxyRequest(i, url, httpMethod, timeoutMillis, body, headers);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array elements start out null.
        return new ProxyRequest[size];
    }
}
