package com.misadex;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's one event bus (greenrobot's default EventBus). Every subscriber of the app is sticky
 * and removes the event once handled, and most are registered only while their screen is in the
 * foreground, so events are posted sticky: a screen that comes back later still receives them.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber == null || bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // A class without @Subscribe methods has nothing to receive.
        }
    }

    public static void unregister(Object subscriber) {
        EventBus bus = EventBus.getDefault();
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().postSticky(event);
    }

    public static void removeStickyEvent(Class<?> eventType) {
        EventBus.getDefault().removeStickyEvent(eventType);
    }
}
