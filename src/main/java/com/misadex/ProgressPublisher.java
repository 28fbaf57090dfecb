/*
 * Binder interface that reports progress as current and total values; each call may throw
 * RemoteException.
 */
package com.misadex;

import android.os.IInterface;
import android.os.RemoteException;

public interface ProgressPublisher extends IInterface {
    void onProgressUpdated(long current, long total) throws RemoteException;
}
