/*
 * Rebuilds BeginSignInRequest.PasskeysRequestOptions from a SafeParcelable-format parcel. It reads
 * the object header to find where the object ends, then walks the field headers: field 1 is read
 * as a boolean, field 2 as a byte array and field 3 as a string, and unknown ids are skipped.
 * Fields that are missing keep their defaults of false and null.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PasskeysOptionsCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    boolean z = false;
    byte[] bArr = null;
    String str = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          z = SafeParcelReader.readBoolean(parcel, header);
          break;
        case 2:
          bArr = SafeParcelReader.createByteArray(parcel, header);
          break;
        case 3:
          str = SafeParcelReader.createString(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the declared end, so a bad length throws instead of
    // leaving the parcel misaligned.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new BeginSignInRequest.PasskeysRequestOptions(z, bArr, str);
  }

  @Override
  public final Object[] newArray(int i) {
    // The array is typed as PasskeysRequestOptions so that array reads get the correct component
    // type.
    return new BeginSignInRequest.PasskeysRequestOptions[i];
  }
}
