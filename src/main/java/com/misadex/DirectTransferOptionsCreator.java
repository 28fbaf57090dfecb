/*
 * Reads a SourceStartDirectTransferOptions in SafeParcelable format. After the object header,
 * field ids 1 to 5 fill an int, two booleans, an Account list and a string, in whatever order they
 * appear. Unknown ids are skipped.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.sourcedevice.SourceStartDirectTransferOptions;

import java.util.ArrayList;

public final class DirectTransferOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay at these values, so the constructor can receive a null list, a null
        // string and false flags; for example, a parcel with only id 1 set to 3 yields (3, false,
        // null, false, null).
        ArrayList arrayList = null;
        String str = null;
        int i = 0;
        boolean z = false;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    arrayList = SafeParcelReader.createTypedList(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    z2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if parsing did not end exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SourceStartDirectTransferOptions(i, z, arrayList, z2, str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SourceStartDirectTransferOptions[i];
    }
}
