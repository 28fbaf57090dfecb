// Stand-in for greenrobot's EventBus as the tree's renamed EventBus pieces (BackgroundPoster,
// HandlerPoster, MainThreadSupportImpl) call it: the served org.greenrobot.eventbus.EventBus keeps
// its executor and invokeSubscriber(PendingPost) package-private and works on its own PendingPost.
// It hands a pending post's event to the subscriber method on the calling thread; the executor runs
// background deliveries. Only the members the tree calls.
package com.misadex;

import org.greenrobot.eventbus.Logger;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

public class EventBus {
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ExecutorService getExecutor() {
        return executor;
    }

    public void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        PendingPost.releasePendingPost(pendingPost);
        if (!subscription.active) {
            return;
        }
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Logger.Default.get().log(Level.SEVERE, "Could not dispatch event: " + event.getClass()
                    + " to subscribing class " + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}
