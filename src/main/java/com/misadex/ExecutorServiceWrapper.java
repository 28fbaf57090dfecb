/*
 * Exposes a plain ExecutorService as a Guava listening executor. The abstract base supplies the
 * submit and invoke variants, which build listenable futures and hand them to execute. execute and
 * each lifecycle method forward straight to the wrapped delegate.
 */
package com.misadex;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import com.google.common.util.concurrent.AbstractListeningExecutorService;

// 类说明：把所有调用委托给内部 ExecutorService 的包装类。
public class ExecutorServiceWrapper extends AbstractListeningExecutorService {
    public final ExecutorService delegate;

    public ExecutorServiceWrapper(ExecutorService delegate) {
        // A null delegate fails at construction with a NullPointerException from throw null, not
        // on first use.
        if (delegate == null) {
            throw null;
        }
        this.delegate = delegate;
    }

    @Override
    public final void execute(Runnable command) {
        this.delegate.execute(command);
    }

    @Override
    public final void shutdown() {
        this.delegate.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return this.delegate.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return this.delegate.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.delegate.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return this.delegate.awaitTermination(timeout, unit);
    }

    @Override
    public final String toString() {
        // Appends the delegate's own string in brackets after the base description.
        return super.toString() + "[" + this.delegate + "]";
    }
}
