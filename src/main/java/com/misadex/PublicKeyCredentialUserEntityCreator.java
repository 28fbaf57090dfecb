package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

public final class PublicKeyCredentialUserEntityCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        // Fields are read until the position reaches end. Ids 2 to 5 fill id, name, icon and
        // displayName. Any other id is passed to Oooo0, and a field that never appears stays null.
        int end = SafeParcelReader.Oooo0O0(source);
        byte[] id = null;
        String name = null;
        String icon = null;
        String displayName = null;
        while (source.dataPosition() < end) {
            int header = SafeParcelReader.OooOoOO(source);
            switch (SafeParcelReader.OooOo0(header)) {
                case 2:
                    id = SafeParcelReader.OooO0oO(source, header);
                    break;
                case 3:
                    name = SafeParcelReader.OooOOOO(source, header);
                    break;
                case 4:
                    icon = SafeParcelReader.OooOOOO(source, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.OooOOOO(source, header);
                    break;
                default:
                    SafeParcelReader.Oooo0(source, header);
                    break;
            }
        }
        SafeParcelReader.OooOo00(source, end);
        return new PublicKeyCredentialUserEntity(id, name, icon, displayName);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array type matches the objects createFromParcel returns.
        return new PublicKeyCredentialUserEntity[size];
    }
}
