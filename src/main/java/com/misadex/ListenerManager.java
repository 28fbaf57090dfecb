/*
 * Keeps listeners in insertion order and notifies them from a copy taken under a lock on the
 * queue, so a listener may add or remove others during a notification without changing that pass.
 * add and remove compare by identity and lock the same queue, and add skips a listener already
 * present; addAll takes neither the lock nor the duplicate check. dispatchNotify calls every
 * listener oldest first, while reverseNotify walks newest to oldest and stops at the first that
 * returns true; in both, a listener that throws is logged and the loop goes on.
 */
package com.misadex;

import android.util.Log;

import androidx.annotation.RestrictTo;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ListenerManager<T> {

    public final ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<>();

    public void addAll(Collection<T> listeners) {
        this.items.addAll(listeners);
    }

    public LinkedList<T> snapshot() {
        // Copying under the lock that add and remove hold places the snapshot wholly before or
        // after each of those calls.
        synchronized (items) {
            return new LinkedList<>(this.items);
        }
    }

    public void add(T listener) {
        // Identity (==), not equals, decides whether the listener is already present; the scan
        // runs over the whole queue even after a match.
        if (listener == null) return;
        synchronized (this.items) {
            boolean exists = false;
            Iterator<T> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (item == null) iterator.remove();
                else if (item == listener) exists = true;
            }
            if (!exists) this.items.add(listener);
        }
    }

    /**
     * Returns true as soon as one listener handles the call, and false when there are none or none
     * returned true, counting ones that threw. With A, B, C added in that order, C is asked first,
     * and if it returns true, A and B are never called.
     */
    public boolean reverseNotify(BoolNotifyCallback<T> notify) {
        LinkedList<T> listeners = snapshot();
        if (listeners.isEmpty()) return false;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            T item = listeners.get(i);
            if (item == null) continue;
            try {
                if (notify.onNotifyForResult(item)) {
                    return true;
                }
            }catch (Throwable th) {
                th.printStackTrace();
                Log.e("ListenerMgr", "reverseNotify:", th);
            }
        }
        return false;
    }

    public void dispatchNotify(NotifyCallback<T> notifyCallback) {
        for (T t : snapshot()) {
            if (t == null) continue;
            try {
                notifyCallback.onNotify(t);
            }catch (Throwable th) {
                th.printStackTrace();
                Log.e("ListenerMgr", "startNotify:", th);
            }
        }
    }

    public void remove(T listener) {
        if (listener == null) return;
        synchronized (this.items) {
            Iterator<T> iterator = this.items.iterator();
            while (iterator.hasNext()) {
                T item = iterator.next();
                if (item == listener) {
                    iterator.remove();
                    // Stops at the first identical entry, which is the only one when listeners
                    // came in through add.
                    break;
                }
            }
        }
    }

    public interface BoolNotifyCallback<T> {

        boolean onNotifyForResult(T t);
    }

    public interface NotifyCallback<T> {

        void onNotify(T t);
    }
}
