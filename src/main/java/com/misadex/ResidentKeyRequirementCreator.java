/*
 * Rebuilds a ResidentKeyRequirement from the string held in a parcel; a null string is replaced by
 * an empty one before the lookup.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.ResidentKeyRequirement;

public final class ResidentKeyRequirementCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    String str = parcel.readString();
    try {
      if(str == null) {
        str = "";
      }
      return ResidentKeyRequirement.fromString(str);
    }catch(ResidentKeyRequirement.UnsupportedResidentKeyRequirementException exception) {
      // The checked unsupported-value exception is wrapped, so an unknown string makes unparceling
      // fail with a RuntimeException.
      throw new RuntimeException(exception);
    }
  }

  @Override
  public final Object[] newArray(int i) {
    return new ResidentKeyRequirement[i];
  }
}
