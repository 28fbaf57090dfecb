/*
 * Rebuilds an AccountChangeEventsRequest from a SafeParcel-encoded Parcel. createFromParcel reads
 * the object header to find where the object ends, then reads field headers up to that position,
 * sending ids 1 to 4 to the version code, event index, account name and Account. Any other id is
 * skipped. A field that never appears keeps its default of 0 or null.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountChangeEventsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new AccountChangeEventsRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String accountName = null;
        int versionCode = 0;
        int eventIndex = 0;
        Account account = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                eventIndex = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                accountName = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountChangeEventsRequest(versionCode, eventIndex, accountName, account);
    }
}
