/*
 * Forwards the read-only half of Future to whatever future a subclass returns from delegate():
 * both get overloads, isCancelled and isDone call straight through to it. These are final, so
 * subclasses cannot change them. cancel is left abstract and must come from the subclass.
 */
package com.misadex;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AsyncFutureBase extends ValueHolder implements Future {

    /**
     * Called afresh on each forwarded call and never cached here.
     */
    public abstract Future delegate();

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return delegate().get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return delegate().get(j, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return delegate().isCancelled();
    }

    @Override
    public final boolean isDone() {
        return delegate().isDone();
    }
}
