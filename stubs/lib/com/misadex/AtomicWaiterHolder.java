// Stand-in for the state of Guava's AbstractFuture as the shaded copy exposes it (value, listeners and
// waiters with static accessors, and the helper that updates them); Guava keeps these private.
package com.misadex;

public class AtomicWaiterHolder<V> {
    public static boolean enabled;
    private static final FutureStateHelper HELPER = new SynchronizedAtomicHelper(null);

    volatile Object value;
    volatile ListenerNode listeners;
    volatile WaiterNode waiters;

    public static FutureStateHelper getHelper() {
        return HELPER;
    }

    public static Object getValue(AtomicWaiterHolder holder) {
        return holder.value;
    }

    public static void setValue(AtomicWaiterHolder holder, Object value) {
        holder.value = value;
    }

    public static ListenerNode getListeners(AtomicWaiterHolder holder) {
        return holder.listeners;
    }

    public static void setListeners(AtomicWaiterHolder holder, ListenerNode listeners) {
        holder.listeners = listeners;
    }

    public static WaiterNode getWaiters(AtomicWaiterHolder holder) {
        return holder.waiters;
    }

    public static void setWaiters(AtomicWaiterHolder holder, WaiterNode waiters) {
        holder.waiters = waiters;
    }
}
