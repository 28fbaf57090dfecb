/*
 * Reads a SourceDirectTransferResult from a SafeParcel-encoded parcel. Field 1 is a Status, field
 * 2 is an int, and any other field is skipped.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.sourcedevice.SourceDirectTransferResult;

public final class SourceDirectTransferResultCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the position where this object's data ends; the loop below reads field headers until
    // that position is reached.
    int i = SafeParcelReader.validateObjectHeader(parcel);

    // These defaults remain when a field is absent: the status stays null and the int stays 0.
    int j = 0;
    Status status = null;
    while(parcel.dataPosition() < i) {
      int k = SafeParcelReader.readHeader(parcel);
      switch(SafeParcelReader.getFieldId(k)) {
        case 1:
          status = SafeParcelReader.createParcelable(parcel, k, Status.CREATOR);
          break;
        case 2:
          j = SafeParcelReader.readInt(parcel, k);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, k);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    return new SourceDirectTransferResult(status, j);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SourceDirectTransferResult[i];
  }
}
