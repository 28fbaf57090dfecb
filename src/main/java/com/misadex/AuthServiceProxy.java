/*
 * Wraps a binder as an IInterface proxy bound to the auth service's interface descriptor.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy extends BinderWrapper2 implements IInterface {

    public AuthServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
