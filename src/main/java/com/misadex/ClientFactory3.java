package com.misadex;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory3 extends ed0.OooO00o {
    @Override
    public final ed0.OooOO0 OooO00o(Context context, Looper looper, fh0 connectCallBack, Object registerCallback, hd0.OooO00o connectResForFailure, hd0.OooO0O0 connectResForFailure2) {
        oc1 options = (oc1) registerCallback;
        return new pc1(context, looper, true, connectCallBack, pc1.OoooooO(connectCallBack), connectResForFailure, connectResForFailure2);
    }
}
