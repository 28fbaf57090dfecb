/*
 * Rebuilds a zzu object from a safe-parcel stream. It validates the object header to learn where
 * the object ends, then reads one field header at a time. Fields 1 to 5 go into locals, and each
 * id that is seen is recorded in a set. Unknown ids are skipped rather than rejected. After the
 * loop, the read position must land exactly on the end offset, or a ParseException is thrown.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;

public final class AccountTransferDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Ids of the fields actually present in the parcel, handed to zzu alongside the values; a
        // field that is absent leaves its local at 0 or null.
        HashSet hashSet = new HashSet();
        int intValue = 0;
        zzw details = null;
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intValue = SafeParcelReader.readInt(parcel, header);
                    hashSet.add(1);
                    continue;
                case 2:
                    details = SafeParcelReader.createParcelable(parcel, header, zzw.CREATOR);
                    hashSet.add(2);
                    continue;
                case 3:
                    firstString = SafeParcelReader.createString(parcel, header);
                    hashSet.add(3);
                    continue;
                case 4:
                    secondString = SafeParcelReader.createString(parcel, header);
                    hashSet.add(4);
                    continue;
                case 5:
                    thirdString = SafeParcelReader.createString(parcel, header);
                    hashSet.add(5);
                    continue;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Landing past end means a field's declared size ran beyond the object's bounds.
        if (parcel.dataPosition() == end) {
            return new zzu(hashSet, intValue, details, firstString, secondString, thirdString);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new zzu[size];
    }
}
