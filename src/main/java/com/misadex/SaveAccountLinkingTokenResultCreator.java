package com.misadex;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a safe-parcel object header, then walks fields up to its end offset. Field id 1 becomes a
 * PendingIntent and every other id is skipped. ensureAtEnd then checks that the position stopped
 * exactly at the end. The result wraps the PendingIntent, which is null when field 1 is absent.
 * newArray returns a typed array of the requested size.
 */
public final class SaveAccountLinkingTokenResultCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    PendingIntent pendingIntent = null;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SaveAccountLinkingTokenResult(pendingIntent);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SaveAccountLinkingTokenResult[i];
  }
}
