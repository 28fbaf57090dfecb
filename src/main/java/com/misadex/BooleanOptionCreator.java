package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.zzaa;

/**
 * Rebuilds a zzaa from a safe-parcel, reading field 1 as its boolean and skipping any other field;
 * newArray supplies typed arrays of zzaa.
 */
public final class BooleanOptionCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean value = false;
    // The loop reads headers until the end offset returned by validateObjectHeader; a parcel
    // without field 1 yields false.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1 -> value = SafeParcelReader.readBoolean(parcel, header);
        default -> SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzaa(value);
  }

  @Override
  public Object[] newArray(int size) {
    return new zzaa[size];
  }
}
