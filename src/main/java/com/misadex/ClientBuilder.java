package com.misadex;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends ed0.OooO00o {
    /**
     * Returns a new qt0 on every call. A non-null registerCallback of another type throws
     * ClassCastException.
     */
    @Override
    public final ed0.OooOO0 OooO00o(Context context, Looper looper, fh0 connectCallBack, Object registerCallback, hd0.OooO00o connectResForFailure, hd0.OooO0O0 connectResForFailure2) {
        ed0.OooO0o.OooO0OO options = (ed0.OooO0o.OooO0OO) registerCallback;
        return new qt0(context, looper, connectCallBack, connectResForFailure, connectResForFailure2);
    }
}
