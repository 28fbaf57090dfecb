/*
 * Rebuilds NotificationOptions from a SafeParcelable-encoded parcel. createFromParcel validates
 * the object header to learn where the object's data ends. It then reads field headers in a loop
 * up to that position, decoding each value by field id into a local variable. Unknown ids are
 * skipped, so fields may arrive in any order. Once ensureAtEnd confirms the position, every value
 * goes to the NotificationOptions constructor in field-id order.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class NotificationOptionsCreator implements Parcelable.Creator {

   // Variables are named after the SafeParcelable field ids they are read from.
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // validateObjectHeader returns the end position of this object's data, and the loop below
      // reads only up to it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Any field absent from the parcel keeps its default here: null for the list, array, string
      // and binder, 0 for the long and ints, and false for the flags.
      int[] field3 = null;
      ArrayList<String> field2 = null;
      String field5 = null;
      long field4 = 0L;
      int field6 = 0;
      int field7 = 0;
      int field8 = 0;
      int field9 = 0;
      int field10 = 0;
      int field11 = 0;
      int field12 = 0;
      int field13 = 0;
      int field14 = 0;
      int field15 = 0;
      int field16 = 0;
      int field17 = 0;
      int field18 = 0;
      int field19 = 0;
      int field20 = 0;
      int field21 = 0;
      int field22 = 0;
      int field23 = 0;
      int field24 = 0;
      int field25 = 0;
      int field26 = 0;
      int field27 = 0;
      int field28 = 0;
      int field29 = 0;
      int field30 = 0;
      int field31 = 0;
      int field32 = 0;
      IBinder field33 = null;
      boolean field34 = false;
      boolean field35 = false;

      // Each pass consumes one header and its payload, so dataPosition moves forward and the loop
      // stops at end.
      while(parcel.dataPosition() < end) {
         // The header carries the field id and the payload length that the typed read helpers use.
         int header = SafeParcelReader.readHeader(parcel);
         // If an id appears twice, the later value overwrites the earlier one. Field id 1 has no
         // case and is skipped like any unknown id.
         switch (SafeParcelReader.getFieldId(header)) {
            case 2:
               // Field 2 is a list of strings and field 3 an int array. Both stay null when
               // absent.
               field2 = SafeParcelReader.createStringList(parcel, header);
               break;
            case 3:
               field3 = SafeParcelReader.createIntArray(parcel, header);
               break;
            case 4:
               // Field 4 is the only long and field 5 the only single string.
               field4 = SafeParcelReader.readLong(parcel, header);
               break;
            case 5:
               field5 = SafeParcelReader.createString(parcel, header);
               break;
            case 6:
               // Ids 6 through 32 are plain ints, all read the same way.
               field6 = SafeParcelReader.readInt(parcel, header);
               break;
            case 7:
               field7 = SafeParcelReader.readInt(parcel, header);
               break;
            case 8:
               field8 = SafeParcelReader.readInt(parcel, header);
               break;
            case 9:
               field9 = SafeParcelReader.readInt(parcel, header);
               break;
            case 10:
               field10 = SafeParcelReader.readInt(parcel, header);
               break;
            case 11:
               field11 = SafeParcelReader.readInt(parcel, header);
               break;
            case 12:
               field12 = SafeParcelReader.readInt(parcel, header);
               break;
            case 13:
               field13 = SafeParcelReader.readInt(parcel, header);
               break;
            case 14:
               field14 = SafeParcelReader.readInt(parcel, header);
               break;
            case 15:
               field15 = SafeParcelReader.readInt(parcel, header);
               break;
            case 16:
               field16 = SafeParcelReader.readInt(parcel, header);
               break;
            case 17:
               field17 = SafeParcelReader.readInt(parcel, header);
               break;
            case 18:
               field18 = SafeParcelReader.readInt(parcel, header);
               break;
            case 19:
               field19 = SafeParcelReader.readInt(parcel, header);
               break;
            case 20:
               field20 = SafeParcelReader.readInt(parcel, header);
               break;
            case 21:
               field21 = SafeParcelReader.readInt(parcel, header);
               break;
            case 22:
               field22 = SafeParcelReader.readInt(parcel, header);
               break;
            case 23:
               field23 = SafeParcelReader.readInt(parcel, header);
               break;
            case 24:
               field24 = SafeParcelReader.readInt(parcel, header);
               break;
            case 25:
               field25 = SafeParcelReader.readInt(parcel, header);
               break;
            case 26:
               field26 = SafeParcelReader.readInt(parcel, header);
               break;
            case 27:
               field27 = SafeParcelReader.readInt(parcel, header);
               break;
            case 28:
               field28 = SafeParcelReader.readInt(parcel, header);
               break;
            case 29:
               field29 = SafeParcelReader.readInt(parcel, header);
               break;
            case 30:
               field30 = SafeParcelReader.readInt(parcel, header);
               break;
            case 31:
               field31 = SafeParcelReader.readInt(parcel, header);
               break;
            case 32:
               field32 = SafeParcelReader.readInt(parcel, header);
               break;
            case 33:
               // Field 33 is read as a raw IBinder and passed to the constructor as is.
               field33 = SafeParcelReader.readIBinder(parcel, header);
               break;
            case 34:
               // Ids 34 and 35 are the two boolean flags.
               field34 = SafeParcelReader.readBoolean(parcel, header);
               break;
            case 35:
               field35 = SafeParcelReader.readBoolean(parcel, header);
               break;
            default:
               // Skipping uses the length in the header, so an id this reader does not know is
               // passed over instead of misaligning the reads that follow.
               SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // ensureAtEnd throws if the position is not exactly at end, which catches a payload that ran
      // past its declared size.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order must match field ids 2 through 35. Moving one argument would hand a value
      // to the wrong constructor parameter, and for the many int fields the compiler would not
      // catch it.
      return new NotificationOptions(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, field32, field33, field34, field35);
   }

   @Override
   public final Object[] newArray(int size) {
      // Only allocates the typed array; its slots start as null.
      return new NotificationOptions[size];
   }
}
