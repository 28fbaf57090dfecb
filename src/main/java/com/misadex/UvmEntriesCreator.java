/*
 * Rebuilds a UvmEntries object from a Parcel. Field 1 is read as a typed list of UvmEntry using
 * UvmEntry.CREATOR, and every other field is skipped. When field 1 is absent, the list passed to
 * UvmEntries stays null.
 */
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
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 1: {
                    entries = SafeParcelReader.createTypedList(parcel, header, UvmEntry.CREATOR);
                    continue;
                }
            }
        }
        // Checks that reading ended exactly at the end offset taken from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UvmEntries(entries);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        // Typed array used by Parcelable when unparcelling arrays of this type.
        return new UvmEntries[n];
    }
}
