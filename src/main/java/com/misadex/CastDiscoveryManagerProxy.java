package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CastDiscoveryManagerProxy extends BinderProxy implements SessionService {
   public CastDiscoveryManagerProxy(IBinder binder) {
      super(binder, "com.google.android.gms.cast.framework.IDiscoveryManager");
   }

   @Override
   public final DiscoveryManagerBinder getSessionInfo() throws RemoteException {
      Parcel reply = transactWithReply(5, this.newRequestParcel());
      DiscoveryManagerBinder result = DiscoveryManagerBinder.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return result;
   }
}
