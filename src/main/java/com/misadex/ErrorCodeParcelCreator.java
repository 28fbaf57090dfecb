/*
 * Rebuilds an ErrorCode by reading one int from the parcel and mapping it with
 * ErrorCode.toErrorCode. newArray returns an ErrorCode array of the requested length.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ErrorCode;

public final class ErrorCodeParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return ErrorCode.toErrorCode(parcel.readInt());
    }

    @Override
    public final Object[] newArray(int i) {
        return new ErrorCode[i];
    }
}
