package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote binder interface, so the call can throw RemoteException.
 */
public interface CancelCallback extends IInterface {
  /**
   * Cancels the operation with which this {@link CancelCallback} is
   * associated.
   */
  void cancel() throws RemoteException;
}
