/*
 * Rebuilds a zag from a SafeParcel-format Parcel by walking field headers up to the object's end.
 * It keeps field 1 as a string list and field 2 as a string, and skips any other id.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.signin.internal.zag;

import java.util.ArrayList;

public final class StringListPairCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel paramParcel) {
    String field2 = null;
    int end = SafeParcelReader.validateObjectHeader(paramParcel);
    ArrayList<String> field1 = null;
    while (paramParcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(paramParcel);
      switch (SafeParcelReader.getFieldId(header)) {
        default:
          SafeParcelReader.skipUnknownField(paramParcel, header);
          break;
        case 2:
          field2 = SafeParcelReader.createString(paramParcel, header);
          break;
        case 1:
          field1 = SafeParcelReader.createStringList(paramParcel, header);
          break;
      } 
    } 
    // Raises a parse error unless reading stopped exactly at the object's end.
    SafeParcelReader.ensureAtEnd(paramParcel, end);
    // A field absent from the parcel is passed as null.
    return new zag(field1, field2);
  }
  
  @Override
  public final Object[] newArray(int paramInt) {
    return new zag[paramInt];
  }
}
