/*
 * Joins a ListenableFuture with a ScheduledFuture. The superclass forwards result and listener
 * calls to the ListenableFuture, and the ScheduledFuture answers delay and ordering queries.
 */
package com.misadex;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class ScheduledFutureDecorator extends ForwardingListenableFuture.SimpleForwardingListenableFuture implements ScheduledFuture, ListenableFuture {
    /**
     * Holds the scheduled future, whereas delegate() returns the listenable one passed to super.
     */
    public final ScheduledFuture delegate;

    public ScheduledFutureDecorator(ListenableFuture listenableFuture, ScheduledFuture scheduledFuture) {
        super(listenableFuture);
        this.delegate = scheduledFuture;
    }

    @Override
    public final boolean cancel(boolean z) {
        // The scheduled future is cancelled only when cancelling the listenable one succeeds, and
        // only that first result is returned.
        boolean cancel = delegate().cancel(z);
        if (cancel) {
            this.delegate.cancel(z);
        }
        return cancel;
    }

    @Override
    public final int compareTo(Object obj) {
        // Any argument that is not a Delayed fails the cast with ClassCastException.
        return this.delegate.compareTo((Delayed) obj);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return this.delegate.getDelay(timeUnit);
    }
}
