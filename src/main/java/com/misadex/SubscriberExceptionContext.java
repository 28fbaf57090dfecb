/*
 * Bundles an EventBus with a throwable and the event and subscriber objects passed with it; the
 * constructor sets all four final fields once and checks none of them for null.
 */
package com.misadex;

import org.greenrobot.eventbus.EventBus;

/**
 * Context on the thrown exception.
 */
public final class SubscriberExceptionContext {
    public final EventBus eventBus;
    public final Throwable throwable;
    public final Object causingEvent;
    public final Object causingSubscriber;

    public SubscriberExceptionContext(
            EventBus eventBus, Throwable throwable, Object causingEvent, Object causingSubscriber) {
        this.eventBus = eventBus;
        this.throwable = throwable;
        this.causingEvent = causingEvent;
        this.causingSubscriber = causingSubscriber;
    }
}
