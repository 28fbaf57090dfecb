/*
 * Holds client settings in public mutable fields, where most boolean flags default to true. It
 * resolves the logger and the main-thread handler factory at call time, using fallbacks when none
 * was set.
 */
package com.misadex;

import org.greenrobot.eventbus.Logger;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ClientConfig {

    public Logger logger;
    public HandlerFactory handler;
    public boolean verifySsl = true;
    public boolean useCache = true;
    public boolean keepAlive = true;
    public boolean gzipEnabled = true;
    public boolean followRedirects;
    public boolean debugEnabled = true;
    public boolean retryEnabled;
    public boolean cacheEnabled;
    public List<SubscriberInfoIndex> interceptors;
    public ExecutorService executor = DEFAULT_EXECUTOR;
    /**
     * Every config uses this single cached pool unless its executor field is replaced.
     */
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    public Logger getLogger() {
        Logger logger = this.logger;
        // Falls back to the library's default logger on each call while the field is null.
        return logger != null ? logger : Logger.Default.get();
    }

    public HandlerFactory getHandler() {
        HandlerFactory handlerFactory = this.handler;
        if (handlerFactory != null) {
            return handlerFactory;
        }
        // Without an explicit factory, this uses the main-thread support of the default
        // EventBusBase when available and otherwise returns null, so callers must handle null.
        if (EventBusBase.isAvailable()) {
            return EventBusBase.getDefault().mainThreadSupport;
        }
        return null;
    }
}
