/*
 * Base for futures that pass listener registration on to a ListenableFuture supplied by each
 * subclass through delegate2().
 */
package com.misadex;

import java.util.concurrent.Executor;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class ForwardingListenableFuture extends AsyncFutureBase implements ListenableFuture {

    public ForwardingListenableFuture() {
    }

    /**
     * Called anew on every addListener call.
     */
    public abstract ListenableFuture delegate2();

    @Override
    public final void addListener(Runnable listener, Executor exec) {
        delegate2().addListener(listener, exec);
    }
}
