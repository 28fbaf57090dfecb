/*
 * IInterface wrapper that holds an IBinder and a fixed descriptor string. asBinder() returns the
 * held binder, so the wrapper can be passed where a binder is expected.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

public class FlagProviderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public FlagProviderProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.flags.IFlagProvider";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
