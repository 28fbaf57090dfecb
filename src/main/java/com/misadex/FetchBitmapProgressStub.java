/*
 * Binder stub that answers two transaction codes and returns false for any other. Code 1 reads two
 * longs, passes the parcel to zzc.zzb, and calls onProgressUpdated with the two longs. Code 2
 * replies with the fixed int 12451000.
 */
package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.internal.cast.zzc;

public abstract class FetchBitmapProgressStub extends BinderStub
    implements ProgressPublisher {

  public FetchBitmapProgressStub() {
    super("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTaskProgressPublisher");
  }

  @Override
  public final boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2)
      throws RemoteException {
    switch (i) {
      case 1:
        long readLong = parcel.readLong();
        long readLong2 = parcel.readLong();
        // Runs after both longs are read and before the callback.
        zzc.zzb(parcel);
        onProgressUpdated(readLong, readLong2);
        // The reply records no exception before the call returns true.
        parcel2.writeNoException();
        break;
      case 2:
        parcel2.writeNoException();
        parcel2.writeInt(12451000);
        break;
      default:
        return false;
    }
    return true;
  }
}
