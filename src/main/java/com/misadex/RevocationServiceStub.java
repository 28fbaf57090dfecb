package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub under the IRevocationService descriptor. Transaction code 1 calls revokeAccess and
 * code 2 calls clearAccount, with neither parcel read. Any other code returns false, so the
 * transaction counts as unhandled.
 */
public abstract class RevocationServiceStub extends InterfaceBinder implements RevocationService {

  public RevocationServiceStub() {
    super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    switch (code) {
      case 1:
        revokeAccess();
        break;
      case 2:
        clearAccount();
        break;
      default:
        return false;
    }
    return true;
  }
}
