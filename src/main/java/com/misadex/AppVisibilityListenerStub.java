/*
 * Answers binder calls on the Cast framework's IAppVisibilityListener descriptor, turning each
 * transaction code into a call on the visibility methods that subclasses supply.
 */
package com.misadex;

import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.cast.zzc;

public abstract class AppVisibilityListenerStub extends BinderStub implements VisibilityListener {
    public AppVisibilityListenerStub() {
        super("com.google.android.gms.cast.framework.IAppVisibilityListener");
    }

    @Override
    public final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes 1 to 3 call getAppVisibility, onAppShown and onAppHidden, and code 4 replies with
        // a fixed integer. Each writes the no-exception header before any payload, as the reply's
        // reader expects, and other codes return false.
        switch (code) {
            case 1:
                IObjectWrapper callback = getAppVisibility();
                reply.writeNoException();
                zzc.zzf(reply, callback);
                return true;
            case 2:
                onAppShown();
                reply.writeNoException();
                return true;
            case 3:
                onAppHidden();
                reply.writeNoException();
                return true;
            case 4:
                reply.writeNoException();
                reply.writeInt(12451000);
                return true;
            default:
                return false;
        }
    }
}
