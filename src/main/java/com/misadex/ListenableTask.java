/*
 * Runnable that carries a waiter holder and the listenable input future it works with, both as
 * public fields.
 */
package com.misadex;

import com.google.common.util.concurrent.ListenableFuture;

public final class ListenableTask<V> implements Runnable {
    public AtomicWaiterHolder<V> delegate;
    public ListenableFuture<? extends V> inputFuture;

    @Override
    public final void run() {
        throw new NullPointerException();
    }
}
