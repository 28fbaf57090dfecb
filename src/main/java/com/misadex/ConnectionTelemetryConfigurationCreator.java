/*
 * Rebuilds a ConnectionTelemetryConfiguration from a SafeParcel-encoded Parcel. The object header
 * gives the end position, then each field header is read and dispatched by id 1 to 6, and unknown
 * ids are skipped. ensureAtEnd checks that the reads stopped exactly at the end before the
 * constructor runs.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = SafeParcelReader.validateObjectHeader(parcel);
      // Defaults used when a field is absent: null arrays and config, 0, false.
      RootTelemetryConfiguration rootConfig = null;
      int[] firstIntArray = null;
      int[] secondIntArray = null;
      int intValue = 0;
      boolean firstFlag = false;
      boolean secondFlag = false;

      // Stops at the end offset from the object header rather than at the parcel's total size.
      while(parcel.dataPosition() < end) {
         int header = SafeParcelReader.readHeader(parcel);
         switch(SafeParcelReader.getFieldId(header)) {
         case 1:
            rootConfig = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
            break;
         case 2:
            firstFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 3:
            secondFlag = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 4:
            firstIntArray = SafeParcelReader.createIntArray(parcel, header);
            break;
         case 5:
            intValue = SafeParcelReader.readInt(parcel, header);
            break;
         case 6:
            secondIntArray = SafeParcelReader.createIntArray(parcel, header);
            break;
         // Unknown ids are skipped by their encoded length, so newer writers with extra fields
         // still decode.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow field-id order: 1, 2, 3, 4, 5, 6.
      return new ConnectionTelemetryConfiguration(rootConfig, firstFlag, secondFlag, firstIntArray, intValue, secondIntArray);
   }

   @Override
   public final Object[] newArray(int size) {
      // Required by Parcelable.Creator for typed array creation.
      return new ConnectionTelemetryConfiguration[size];
   }
}
