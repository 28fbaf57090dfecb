/*
 * Rebuilds an AccountChangeEventsResponse from a safe-parcel stream. createFromParcel reads fields
 * up to the end offset given by the object header: field 1 is the version int, field 2 is a typed
 * list of AccountChangeEvent, and any other field id is skipped. newArray supplies the typed array
 * that Parcelable needs.
 */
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
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ArrayList list = null;
        // Fields may come in any order, and a missing field keeps its starting value, so a parcel
        // without field 2 yields a null list and one without field 1 yields version 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                list = SafeParcelReader.createTypedList(parcel, header, AccountChangeEvent.CREATOR);
            }
        }
        // Checks that reading stopped exactly at the header's end offset before the response is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEventsResponse(version, list);
    }
}
