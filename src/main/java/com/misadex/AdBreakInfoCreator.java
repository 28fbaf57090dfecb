/*
 * Rebuilds an AdBreakInfo from a Parcel in SafeParcel format. It reads the object header to find
 * where the object ends, then walks field headers up to that point. Each recognised id from 2 to 8
 * goes into its local, and any other id is skipped. A field that never appears keeps its default
 * of null, 0 or false.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdBreakInfoCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    // Locals are named after the field id they are read from.
    String[] field6 = null;
    String field3 = null;
    long field4 = 0L;
    boolean field7 = false;
    boolean field8 = false;
    boolean field5 = false;
    long field2 = 0L;
    // end is the absolute parcel position just past this object, so the loop stops there even if
    // more data follows in the parcel.
    int end = SafeParcelReader.validateObjectHeader(paramParcel);
    while (paramParcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(paramParcel);
      switch (SafeParcelReader.getFieldId(header)) {
        default:
          SafeParcelReader.skipUnknownField(paramParcel, header);
          break;
        case 8:
          field8 = SafeParcelReader.readBoolean(paramParcel, header);
          break;
        case 7:
          field7 = SafeParcelReader.readBoolean(paramParcel, header);
          break;
        case 6:
          field6 = SafeParcelReader.createStringArray(paramParcel, header);
          break;
        case 5:
          field5 = SafeParcelReader.readBoolean(paramParcel, header);
          break;
        case 4:
          field4 = SafeParcelReader.readLong(paramParcel, header);
          break;
        case 3:
          field3 = SafeParcelReader.createString(paramParcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.readLong(paramParcel, header);
          break;
      } 
    } 
    // Raises a SafeParcelReader parse error unless reading stopped exactly at end.
    SafeParcelReader.ensureAtEnd(paramParcel, end);
    // Arguments go in field-id order 2 through 8, whatever order the fields arrived in; a parcel
    // holding only ids 2 and 3 yields AdBreakInfo(field2, field3, 0, false, null, false, false).
    return new AdBreakInfo(field2, field3, field4, field5, field6, field7, field8);
  }
  
  @Override
  public final Object[] newArray(int paramInt) {
    return new AdBreakInfo[paramInt];
  }
}
