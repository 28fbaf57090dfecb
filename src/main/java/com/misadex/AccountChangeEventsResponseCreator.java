package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEvent;
import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountChangeEventsResponseCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new AccountChangeEventsResponse[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.Oooo0O0(parcel);
        int version = 0;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(parcel);
            int fieldId = SafeParcelReader.OooOo0(header);
            if (fieldId == 1) {
                version = SafeParcelReader.OooOoo(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.Oooo0(parcel, header);
            } else {
                list = SafeParcelReader.OooOOoo(parcel, header, AccountChangeEvent.CREATOR);
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new AccountChangeEventsResponse(version, list);
    }
}
