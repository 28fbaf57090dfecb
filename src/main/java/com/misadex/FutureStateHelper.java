/*
 * Declares the atomic primitives on AtomicWaiterHolder state, and leaves it to a concrete subclass
 * to decide how atomicity is achieved. Each cas method takes an expected value and a replacement
 * and reports a boolean. The exchange methods install a new waiter or listener head and return a
 * node. The set methods write a waiter node's thread or its next link.
 */
package com.misadex;

import javax.annotation.CheckForNull;

public abstract class FutureStateHelper {
    public FutureStateHelper(EmptyHolder marker) {
    }

    public abstract boolean casWaiters(AtomicWaiterHolder future,
                                @CheckForNull WaiterNode expect,
                                @CheckForNull WaiterNode update);

    public abstract boolean casListeners(AtomicWaiterHolder future,
                                  @CheckForNull ListenerNode expect,
                                  ListenerNode update);

    public abstract void setWaiterThread(WaiterNode node, Thread newValue);

    public abstract void setWaiterNext(WaiterNode node, @CheckForNull WaiterNode newValue);

    public abstract ListenerNode exchangeListeners(AtomicWaiterHolder future, ListenerNode newValue);

    public abstract WaiterNode exchangeWaiters(AtomicWaiterHolder future, WaiterNode newValue);

    public abstract boolean casValue(AtomicWaiterHolder future, @CheckForNull Object expect,
                              Object newValue);

}
