/*
 * Forwards each session callback, unchanged, to the Session2 passed to the constructor. The
 * adapter keeps no other state, and the source argument is never stored. getWrappedSession is the
 * only method that does more than pass a call through: it hands the target to BinderWrappers.wrap.
 */
package com.misadex;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * 把 Session 回调转发给 {@link Session2} 的适配器。
 */
public final class CallbackForwarder extends SessionCallbacksBase {

    public final Session2 delegate;

    /**
     * @param target 回调转发的目标会话。
     * @param source 未使用。
     */
    public CallbackForwarder(Session2 target, SessionCallbackSource source) {
        delegate = target;
    }

    @Override
    public final void onStarting(@Nullable Bundle bundle) {
        delegate.onStarting(bundle);
    }

    @Override
    public final void onResuming(@Nullable Bundle bundle) {
        delegate.onResuming(bundle);
    }

    @Override
    public final DiscoveryManagerBinder getWrappedSession() {
        // wrap is called again on every call, and nothing in this class caches what it returns.
        return BinderWrappers.wrap(delegate);
    }

    @Override
    public final long getRemainingTimeMs() {
        return delegate.getRemainingTimeMs();
    }

    @Override
    public final void start(@Nullable Bundle bundle) {
        delegate.start(bundle);
    }

    @Override
    public final void end(boolean z) {
        delegate.end(z);
    }

    @Override
    public final void resume(@Nullable Bundle bundle) {
        delegate.resume(bundle);
    }

    @Override
    public final void onStarted(@Nullable Bundle bundle) {
        delegate.onStarted(bundle);
    }
}
