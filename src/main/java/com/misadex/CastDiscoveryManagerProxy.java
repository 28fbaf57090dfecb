/*
 * Client-side proxy for the cast discovery manager binder interface. getSessionInfo sends
 * transaction 5 with the parcel from zza() through zzb. It then reads a strong binder from the
 * reply, wraps it as an IObjectWrapper, and recycles the reply before returning.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastDiscoveryManagerProxy extends zza implements SessionService {
   public CastDiscoveryManagerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
   }

   @Override
   public final IObjectWrapper getSessionInfo() throws RemoteException {
      Parcel reply = zzb(5, zza());
      IObjectWrapper result = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
