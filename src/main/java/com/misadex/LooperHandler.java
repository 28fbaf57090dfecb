/*
 * Handler subclass that only forwards its looper, and optionally a callback, to the Handler
 * constructors, so its messages run on that looper's thread.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {

    public LooperHandler(Looper looper) {
        super(looper);
    }

    public LooperHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
