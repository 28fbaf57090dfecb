/*
 * Turns an IBinder into an ISessionInterface. A null binder gives null. A local object that
 * implements the interface is returned directly, and any other binder is wrapped in
 * CastSessionProxy2.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class SessionStub extends BinderStub
    implements ISessionInterface {

  protected SessionStub() {
    super(null);
  }

  public static ISessionInterface asInterface(IBinder iBinder) {
    if (iBinder == null) {
      return null;
    }
    IInterface queryLocalInterface =
        iBinder.queryLocalInterface("com.google.android.gms.cast.framework.ISession");
    if (queryLocalInterface instanceof ISessionInterface) {
      return (ISessionInterface) queryLocalInterface;
    }
    return new CastSessionProxy2(iBinder);
  }
}
