/*
 * Rebuilds a zzaq from a SafeParcel. After validating the object header it reads fields up to the
 * recorded end, taking field 1 as an int and field 2 as a String and skipping unknown ids. It then
 * checks that the parcel ended exactly there. Missing fields default to 0 and null.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.auth.zzaq;

public final class ParcelableResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      int i = 0;
      String str = null;
      while (parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch (SafeParcelReader.getFieldId(header)) {
            case 1:
               i = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               str = SafeParcelReader.createString(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }
      SafeParcelReader.ensureAtEnd(parcel, end);
      return new zzaq(i, str);
   }

   @Override
   public final Object[] newArray(int i) {
      // Supplies an array typed as zzaq for Parcelable array reads.
      return new zzaq[i];
   }
}
