/*
 * Holds the event-bus logger and main-thread handler factory. A single shared default is built
 * once at class load, only when the main looper is available; otherwise the default stays null and
 * isAvailable() reports false.
 */
package com.misadex;

import org.greenrobot.eventbus.Logger;

public abstract class EventBusBase
{
    public static final EventBusBase DEFAULT=AndroidEnvironment.isMainLooperAvailable()?AndroidEnvironment.createAndroidComponents():null;
    public final Logger logger;
    public final HandlerFactory mainThreadSupport;
    
    public static boolean isAvailable() {
        return EventBusBase.DEFAULT != null;
    }
    
    public static EventBusBase getDefault() {
        return EventBusBase.DEFAULT;
    }
    
    public EventBusBase(final Logger logger, final HandlerFactory mainThreadSupport) {
        this.logger = logger;
        this.mainThreadSupport = mainThreadSupport;
    }
}
