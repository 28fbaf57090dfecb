/*
 * Relays each Cast.CastListener callback to every listener registered on the owning CastSession.
 * Each relay iterates a HashSet copy of the session's listeners, so listeners can register or
 * unregister during a callback without breaking the loop, and a listener registered twice is
 * called once. On application disconnect the session is reset and marked as ended before the
 * listeners hear about it.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;

import com.google.android.gms.cast.framework.CastSession;
import java.util.HashSet;

/**
 * 将Cast.CastListener回调转发给会话中注册的所有监听器
 */
public final class CastListenerForwarder extends Cast.CastListener {

    /**
     * 所属会话
     */
    public final CastSession owner;

    @Override
    public final void onActiveInputStateChanged(final int activeInputState) {
        // The copy is taken at call time, so a listener added during this callback is not called
        // until the next event.
        for (final Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacksOf(owner))) {
            castListener.onActiveInputStateChanged(activeInputState);
        }
    }

    @Override
    public final void onApplicationDisconnected(final int statusCode) {
        // The session is reset and notified of its end first, so listeners observe an
        // already-ended session.
        CastSession.resetSession(owner, statusCode);
        owner.notifySessionEnded(statusCode);
        for (final Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacksOf(owner))) {
            castListener.onApplicationDisconnected(statusCode);
        }
    }

    @Override
    public final void onApplicationMetadataChanged(@Nullable final ApplicationMetadata applicationMetadata) {
        for (final Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacksOf(owner))) {
            castListener.onApplicationMetadataChanged(applicationMetadata);
        }
    }

    @Override
    public final void onApplicationStatusChanged() {
        for (final Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacksOf(owner))) {
            castListener.onApplicationStatusChanged();
        }
    }

    @Override
    public final void onStandbyStateChanged(final int standbyState) {
        for (final Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacksOf(owner))) {
            castListener.onStandbyStateChanged(standbyState);
        }
    }

    @Override
    public final void onVolumeChanged() {
        for (final Cast.CastListener castListener : new HashSet<Cast.CastListener>(CastSession.getCallbacksOf(owner))) {
            castListener.onVolumeChanged();
        }
    }

    public CastListenerForwarder(final CastSession castSession, final SessionBuilder sessionBuilder) {
        // Only the session is kept; the builder argument is not stored.
        this.owner = castSession;
    }
}
