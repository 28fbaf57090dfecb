/*
 * Declares the binder callbacks a service connection receives, each carrying a status code: an
 * initialization result with a binder and connection info, a status change with a Bundle, and a
 * connection with a binder and a Bundle.
 */
package com.misadex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzj;

public interface ServiceCallbacks extends IInterface {
    void onPostInitComplete(int statusCode, IBinder binder, zzj connectionInfo) throws RemoteException;

    void onStatusChanged(int statusCode, @NonNull Bundle bundle) throws RemoteException;

    void onConnectedWithBundle(int statusCode, @NonNull IBinder binder, @NonNull Bundle bundle)
            throws RemoteException;
}
