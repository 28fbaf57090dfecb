/*
 * Rebuilds a zzo object from a safe-parcel stream. The header read gives the end position, and the
 * loop then reads fields by id until it reaches that position. Fields 1 and 3 are ints, field 2 is
 * a typed list and field 4 is a nested parcelable. Each id that is read is also recorded in a set,
 * so zzo learns which fields were present. Reading must stop exactly at the end position, or
 * parsing fails.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;

public final class AccountDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the position where this object's payload ends, and every
        // field read in the loop must stay before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Holds the ids actually seen, so an absent field stays 0 or null but its id is missing
        // from the set. A repeated id keeps the last value read and appears in the set only once.
        HashSet hashSet = new HashSet();
        int i = 0;
        ArrayList arrayList = null;
        zzs payload = null;
        int i2 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
                hashSet.add(1);
            } else if (fieldId == 2) {
                arrayList = SafeParcelReader.createTypedList(parcel, header, zzu.CREATOR);
                hashSet.add(2);
            } else if (fieldId == 3) {
                i2 = SafeParcelReader.readInt(parcel, header);
                hashSet.add(3);
            } else if (fieldId != 4) {
                // Unknown ids are skipped by their declared size, so extra fields from a writer
                // don't stop the parse.
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                payload = SafeParcelReader.createParcelable(parcel, header, zzs.CREATOR);
                hashSet.add(4);
            }
        }
        // If a field's length carries the position past end, for example to end + 4, this check
        // fails and an exception is thrown instead of a result.
        if (parcel.dataPosition() == end) {
            return new zzo(hashSet, i, arrayList, i2, payload);
        }
        // 37 is only the starting capacity, and the builder grows if the message is longer.
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new SafeParcelReader.ParseException(sb.toString(), parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new zzo[i];
    }
}
