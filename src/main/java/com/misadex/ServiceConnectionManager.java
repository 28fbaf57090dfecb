/*
 * Holds what service connections share: the application context, a Handler, a bind timeout in
 * milliseconds and a lock object. The static accessors take a manager and return its fields.
 * getTracker ignores its argument and returns the process-wide ConnectionTracker.
 */
package com.misadex;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.stats.ConnectionTracker;

public class ServiceConnectionManager {
    /**
     * Each manager has its own lock, so synchronizing on it blocks only users of the same manager.
     */
    private final Object connectionLock = new Object();
    private final Context context;
    private final Handler handler;
    private final long bindTimeoutMillis;

    public ServiceConnectionManager(Context context, Handler handler, long bindTimeoutMillis) {
        // Keeps the application context so the manager does not keep an activity alive; a null
        // context throws here.
        this.context = context.getApplicationContext();
        this.handler = handler;
        this.bindTimeoutMillis = bindTimeoutMillis;
    }

    public static ConnectionTracker getTracker(ServiceConnectionManager manager) {
        return ConnectionTracker.getInstance();
    }

    public static Context getContext(ServiceConnectionManager manager) {
        return manager.context;
    }

    public static Handler getHandler(ServiceConnectionManager manager) {
        return manager.handler;
    }

    public static long getBindTimeoutMillis(ServiceConnectionManager manager) {
        return manager.bindTimeoutMillis;
    }

    public static Object getConnectionLock(ServiceConnectionManager manager) {
        return manager.connectionLock;
    }
}
