/*
 * Binder interface mirroring a Service's lifecycle calls so each can be invoked across processes;
 * every method may throw RemoteException.
 */
package com.misadex;

import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

public interface RemoteSessionService extends IInterface {
   @Nullable
   IBinder onBind(Intent intent) throws RemoteException;

   void onCreate() throws RemoteException;

   void onDestroy() throws RemoteException;

   int onStartCommand(Intent intent, int flags, int startId) throws RemoteException;
}
