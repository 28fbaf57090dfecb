/*
 * Rebuilds CastMediaOptions from a safe-parcel. It reads the object header to learn where the
 * payload ends, then walks tagged fields up to that position and stores each one by its field id.
 * Finally it builds the options from whatever was collected.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class CastMediaOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the absolute parcel position just past this object's payload, and the loop below
        // stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String mediaIntentReceiverClassName = null;
        String expandedControllerActivityClassName = null;
        NotificationOptions notificationOptions = null;
        IBinder imagePickerBinder = null;
        boolean disableRemoteControlNotification = false;
        boolean mediaSessionEnabled = false;

        // Fields may arrive in any order, and each header carries the field's id and size; if an
        // id appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    mediaIntentReceiverClassName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    expandedControllerActivityClassName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    imagePickerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    notificationOptions = SafeParcelReader.createParcelable(parcel, header, NotificationOptions.CREATOR);
                    break;
                case 6:
                    disableRemoteControlNotification = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    mediaSessionEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Unknown ids are skipped using their encoded size, so a parcel written with extra
                // fields still decodes.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at end. Fields missing from the parcel leave the
        // strings, binder and notification options null and both booleans false.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CastMediaOptions(mediaIntentReceiverClassName, expandedControllerActivityClassName, imagePickerBinder, notificationOptions, disableRemoteControlNotification, mediaSessionEnabled);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns a typed CastMediaOptions array of the requested length, with every slot null.
        return new CastMediaOptions[i];
    }
}
