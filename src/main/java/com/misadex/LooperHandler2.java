/*
 * Android Handler subclass that adds no behaviour, only constructors binding it to a Looper,
 * optionally with a Callback.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler2 extends Handler {
    public LooperHandler2(Looper looper) {
        super(looper);
    }

    public LooperHandler2(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
