/*
 * Rebuilds a zzo object from a safe-parcel Parcel. It validates the object header to learn where
 * the object ends, reads tagged fields up to that position, and passes the collected values to the
 * zzo constructor.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.zzo;

/**
 * Creator for {@link zzo}.
 */
public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        IBinder iBinder = null;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag5 = false;
        // Fields may arrive in any order. Ids 1 to 5 fill the locals, any other id is skipped, and
        // an absent field keeps its default of null or false.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    flag2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    flag3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    flag5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the end position given by the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The binder from field 4 is passed fourth, after the two flags from fields 2 and 3.
        return new zzo(str, flag2, flag3, iBinder, flag5);
    }
    @Override
    public final Object[] newArray(int size) {
        return new zzo[size];
    }
}
