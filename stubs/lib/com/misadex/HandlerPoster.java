// Stand-in for EventBus's HandlerPoster (package-private in the served EventBus 3.2.0) as the
// tree's poster (ResultCallback2): events queued from any thread are delivered on the handler's
// looper, at most maxMillisInsideHandleMessage per message before it yields to the looper again.
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class HandlerPoster extends Handler implements ResultCallback2 {
    private final PendingPostQueue queue = new PendingPostQueue();
    private final EventBus eventBus;
    private final int maxMillisInsideHandleMessage;
    private boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
    }

    @Override
    public void onResult(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                // This stub ignores sendMessage's result here and on rescheduling, whereas
                // EventBus's HandlerPoster throws an EventBusException when the handler message
                // cannot be sent.
                sendMessage(obtainMessage());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.invokeSubscriber(pendingPost);
                if (SystemClock.uptimeMillis() - started >= maxMillisInsideHandleMessage) {
                    sendMessage(obtainMessage());
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            handlerActive = rescheduled;
        }
    }
}
