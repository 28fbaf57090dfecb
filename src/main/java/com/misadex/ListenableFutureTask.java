/*
 * Runnable future that keeps its work in a volatile delegate built from a Callable and runs it
 * through run. The delegate is cleared after it runs, so a later run call finds nothing to do.
 */
package com.misadex;

import com.google.android.gms.internal.cast.zzqo;
import com.google.android.gms.internal.cast.zzqv;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

import javax.annotation.CheckForNull;

public final class ListenableFutureTask extends TrustedFutureBase implements RunnableFuture {
    @CheckForNull public volatile zzqo delegate;

    /**
     * Wraps the runnable with Executors.callable so that completing the work yields the given
     * result.
     */
    public static ListenableFutureTask fromRunnable(Runnable runnable, Object result) {
        return new ListenableFutureTask(Executors.callable(runnable, result));
    }

    @Override
    @CheckForNull
    public final String pendingToString() {
        // Reads the volatile field once, so the null check and the string both use the same value
        // even if run clears the field meanwhile.
        zzqo localDelegate = this.delegate;
        return localDelegate != null
                ? "task=[" + localDelegate + "]"
                : super.pendingToString();
    }

    @Override
    public final void afterDone() {
        zzqo task;
        // zze is called on the delegate only when the future ended by interruption and the
        // delegate is still present.
        if (wasInterrupted() && (task = this.delegate) != null) {
            task.zze();
        }

        this.delegate = null;
    }

    public ListenableFutureTask(Callable callable) {
        this.delegate = new zzqv(this, callable);
    }

    @Override
    public final void run() {
        zzqo task = this.delegate;
        if (task != null) {
            task.run();
        }
        this.delegate = null;
    }
}
