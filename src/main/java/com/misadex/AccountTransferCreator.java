/*
 * Rebuilds a zzw object from a safe-parcel stream. Each known field id from 1 to 6 is read into a
 * local, and the id is added to a set so the result records which fields were present. Unknown ids
 * are skipped. Reading must stop exactly at the header's end offset. For example, a parcel that
 * carries only fields 1 and 3 yields the set {1, 3}, leaving text, payload, pendingIntent and
 * deviceMetaData null.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountTransferCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Reads the object header and returns the offset where this object's data ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Set set = new HashSet();
    DeviceMetaData deviceMetaData = null;
    String text = null;
    int status = 0;
    byte[] payload = null;
    PendingIntent pendingIntent = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = SafeParcelReader.readInt(parcel, header);
          set.add(1);
          break;
        case 2:
          text = SafeParcelReader.createString(parcel, header);
          set.add(2);
          break;
        case 3:
          status = SafeParcelReader.readInt(parcel, header);
          set.add(3);
          break;
        case 4:
          payload = SafeParcelReader.createByteArray(parcel, header);
          set.add(4);
          break;
        case 5:
          pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
          set.add(5);
          break;
        case 6:
          deviceMetaData = SafeParcelReader.createParcelable(parcel, header, DeviceMetaData.CREATOR);
          set.add(6);
          break;
        default:
          // Skipping unknown ids lets parcels that contain extra fields still parse.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // If a field read went past end, the position differs, and a ParseException is thrown instead
    // of a partly read object.
    if (parcel.dataPosition() == end) {
      return new zzw(set, versionCode, text, status, payload, pendingIntent, deviceMetaData);
    }
    throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
  }

  @Override
  public final Object[] newArray(int i) {
    return new zzw[i];
  }
}
