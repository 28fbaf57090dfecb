/*
 * Rebuilds a SignRequestParams from a SafeParcel-encoded Parcel. createFromParcel walks the field
 * headers up to the end offset read from the object header. It decodes each known field id into a
 * local variable and skips any other id. It then checks that the end was reached and passes all
 * seven values to the constructor. newArray supplies the typed array that Parcelable.Creator
 * requires.
 */
package com.misadex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;
import com.google.android.gms.fido.u2f.api.common.RegisteredKey;
import com.google.android.gms.fido.u2f.api.common.SignRequestParams;

import java.util.ArrayList;

public final class SignRequestParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Boxed types and null defaults let an absent field stay null instead of becoming zero.
        Integer requestId = null;
        Double timeoutSeconds = null;
        Uri uri = null;
        byte[] challenge = null;
        ArrayList<RegisteredKey> registeredKeys = null;
        ChannelIdValue channelIdValue = null;
        String displayHint = null;
        // Fields may appear in any order. If an id repeats, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    requestId = SafeParcelReader.readIntegerObject(parcel, header);
                    break;
                case 3:
                    timeoutSeconds = SafeParcelReader.readDoubleObject(parcel, header);
                    break;
                case 4:
                    // The Uri, the key list and the ChannelIdValue are each built with their own
                    // CREATOR.
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    challenge = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 6:
                    registeredKeys = SafeParcelReader.createTypedList(parcel, header, RegisteredKey.CREATOR);
                    break;
                case 7:
                    channelIdValue = SafeParcelReader.createParcelable(parcel, header, ChannelIdValue.CREATOR);
                    break;
                case 8:
                    displayHint = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids are skipped by their encoded length, so extra fields do not stop the
                // parse.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's end offset before the result is
        // built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignRequestParams(requestId, timeoutSeconds, uri, challenge, registeredKeys, channelIdValue, displayHint);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignRequestParams[i];
    }
}
