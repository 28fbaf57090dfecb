/*
 * Ties event delivery to the main looper: isMainThread compares loopers, and createPoster builds a
 * HandlerPoster on the main looper.
 */
package com.misadex;

import android.os.Looper;

public class MainThreadSupportImpl implements HandlerFactory {
    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public ResultCallback2 createPoster(EventBus eventBus) {
        return new HandlerPoster(eventBus, Looper.getMainLooper(), 10);
    }
}
