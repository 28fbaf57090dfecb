package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.UvmEntries;
import com.google.android.gms.fido.fido2.api.common.UvmEntry;

import java.util.ArrayList;

public final class UvmEntriesCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Fields are read by id until the end offset. Unknown ids are skipped, so extra fields do
        // not stop decoding.
        final int end = SafeParcelReader.Oooo0O0(parcel);
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.OooOoOO(parcel);
            switch (SafeParcelReader.OooOo0(header)) {
                default: {
                    SafeParcelReader.Oooo0(parcel, header);
                    continue;
                }
                case 1: {
                    // Only field 1 is read. If it is absent, UvmEntries is built with a null list.
                    entries = SafeParcelReader.OooOOoo(parcel, header, UvmEntry.CREATOR);
                    continue;
                }
            }
        }
        SafeParcelReader.OooOo00(parcel, end);
        return new UvmEntries(entries);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new UvmEntries[n];
    }
}
