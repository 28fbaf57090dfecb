package com.misadex;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ProxyRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        int i = 0;
        String url = null;
        int httpMethod = 0;
        long timeoutMillis = 0;
        byte[] body = null;
        Bundle headers = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header)) {
                case 1:
                    url = SafeParcelReader.OooOOOO(parcel, header);
                    break;
                case 2:
                    httpMethod = SafeParcelReader.OooOoo(parcel, header);
                    break;
                case 3:
                    timeoutMillis = SafeParcelReader.OooOooo(parcel, header);
                    break;
                case 4:
                    body = SafeParcelReader.OooO0oO(parcel, header);
                    break;
                case 5:
                    headers = SafeParcelReader.OooO0o(parcel, header);
                    break;
                case 1000:
                    i = SafeParcelReader.OooOoo(parcel, header);
                    break;
                default:
                    SafeParcelReader.Oooo0(parcel, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new ProxyRequest(i, url, httpMethod, timeoutMillis, body, headers);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ProxyRequest[size];
    }
}
