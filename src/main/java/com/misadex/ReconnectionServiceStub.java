/*
 * Base for binder objects serving a reconnection service; its static asInterface turns an IBinder
 * into a RemoteSessionService for callers.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base stub class for implementing IReconnectionService.
 */
public abstract class ReconnectionServiceStub extends BinderStub implements RemoteSessionService {
    /** Convert a binder to RemoteSessionService interface. */
    public static RemoteSessionService asInterface(IBinder binder) {
        // A null binder maps to null.
        if (binder == null) {
            return null;
        } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.cast.framework.IReconnectionService");
            // A binder in the same process returns its local object registered under that
            // descriptor; otherwise calls go through a ReconnectionServiceProxy wrapping the
            // binder.
            if (localInterface instanceof RemoteSessionService) {
                return (RemoteSessionService)localInterface;
            } else {
                return new ReconnectionServiceProxy(binder);
            }
        }
    }
    protected ReconnectionServiceStub() {
        super(null);
    }
}
