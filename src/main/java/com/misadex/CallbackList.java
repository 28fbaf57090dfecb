/*
 * Keeps listeners through weak references, so registering one never keeps it alive, and delivers a
 * callback to each live one. addListener and removeListener change the queue while holding a lock
 * on the queue itself. notifyListeners copies the queue under that lock and then calls listeners
 * without holding it, so a callback may add or remove listeners without altering the pass in
 * progress.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CallbackList<T> {
    public final ConcurrentLinkedQueue<WeakReference<T>> listeners = new ConcurrentLinkedQueue<>();

    public void addListener(T listener) {
        if (listener == null) {
            return;
        }

        // The lock makes scan-then-add one atomic step; queue operations are atomic only one at a
        // time, so two threads could otherwise both miss the listener and both add it.
        synchronized (listeners) {
            boolean containsListener = false;
            Iterator<WeakReference<T>> iterator = listeners.iterator();
            // Also clean null values in this step.

            while (iterator.hasNext()) {
                WeakReference<T> ref = iterator.next();
                T obj = ref.get();
                if (obj == null) {
                    // If the weak reference of next object is null, clean this reference from
                    // list.
                    iterator.remove();
                } else if (obj == listener) {
                    // Comparison is by identity, so equal but distinct objects are both kept; the
                    // loop continues after a match so it can finish pruning cleared references.
                    containsListener = true;
                }
            }
            if (!containsListener) {
                listeners.add(new WeakReference<T>(listener));
            }
        }
    }

    public void removeListener(T listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            for (Iterator<WeakReference<T>> iter = listeners.iterator(); iter.hasNext(); ) {
                WeakReference<T> ref = iter.next();
                T obj = ref.get();
                // Removes only the first identity match and stops; cleared references stay until
                // the next addListener prunes them.
                if (obj == listener) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    public void notifyListeners(NotifyCallback<T> callback) {
        ConcurrentLinkedQueue<WeakReference<T>> eventListeners = null;

        // Copy the current listeners.
        synchronized (listeners) {
            if (listeners.size() > 0) {
                // Snapshot taken under the lock; a listener added during notification is not
                // called until the next notifyListeners.
                eventListeners = new ConcurrentLinkedQueue<>(listeners);
            }
        }

        if (eventListeners == null) {
            return;
        }

        try {
            for (WeakReference<T> ref : eventListeners) {
                T obj = ref.get();
                if (obj != null) {
                    try {
                        callback.onNotify(obj);
                    } catch (final Throwable th) {
                        th.printStackTrace();
                        Log.e("crash", th.toString(), th);
                        // The rethrow is posted to the main looper, so it fires later on the main
                        // thread, after the remaining listeners have still been called.
                        if (throwOnError) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    throw new RuntimeException(th);
                                }
                            });
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static boolean throwOnError = false;

    public static interface NotifyCallback<T> {
        public void onNotify(T listener);
    }

}
