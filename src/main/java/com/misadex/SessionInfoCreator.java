/*
 * Rebuilds a zzs from a safe-parcel with four fields, a string, an IBinder and two booleans, and
 * passes them to the constructor in field-id order 1 to 4. Unknown field ids are skipped.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzs;

public final class SessionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = SafeParcelReader.validateObjectHeader(parcel);
        String partyName = null;
        IBinder secondPartyStub = null;
        boolean isCurrentParty = false;
        boolean isSecondParty = false;
        // i is the end offset from validateObjectHeader; each header carries the field id and
        // size, and fields that never appear keep null or false.
        while (parcel.dataPosition() < i) {
            int id = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(id)) {
                case 1 -> partyName = SafeParcelReader.createString(parcel, id);
                case 2 -> secondPartyStub = SafeParcelReader.readIBinder(parcel, id);
                case 3 -> isCurrentParty = SafeParcelReader.readBoolean(parcel, id);
                case 4 -> isSecondParty = SafeParcelReader.readBoolean(parcel, id);
                default -> SafeParcelReader.skipUnknownField(parcel, id);
            }
        }
        // Throws if the read position does not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, i);
        return new zzs(
                partyName,
                secondPartyStub,
                isCurrentParty,
                isSecondParty
        );
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzs[i];
    }
}
