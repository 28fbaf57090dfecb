package com.misadex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.fido.fido2.api.common.BrowserPublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;

/**
 * Rebuilds a BrowserPublicKeyCredentialCreationOptions from a safe-parcel: field 2 is the nested
 * creation options, field 3 a Uri, field 4 raw bytes, and any other field id is skipped.
 */
public final class BrowserCreationOptionsCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    PublicKeyCredentialCreationOptions options = null;
    Uri uri = null;
    byte[] bytes = null;
    // Fields may arrive in any order or be absent; an absent field keeps its null, and the
    // constructor receives that null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2 -> options = SafeParcelReader.createParcelable(parcel, header, PublicKeyCredentialCreationOptions.CREATOR);
        case 3 -> uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
        case 4 -> bytes = SafeParcelReader.createByteArray(parcel, header);
        default -> SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Throws when the read position does not equal the end offset, so a length mismatch is
    // reported here rather than left in the parcel.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new BrowserPublicKeyCredentialCreationOptions(options, uri, bytes);
  }

  @Override
  public Object[] newArray(int size) {
    return new BrowserPublicKeyCredentialCreationOptions[size];
  }
}
