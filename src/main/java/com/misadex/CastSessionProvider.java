/*
 * Supplies cast sessions that all share one CastOptions object and one SessionCallback. The
 * constructor builds the base connection's identifier from the receiver application id. getClient
 * then creates a CastSessionImpl for the requested identifier, each with a new SessionNotifier
 * built from the same context, options and callback.
 */
package com.misadex;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.CastOptions;

/**
 * Creates {@link CastSessionImpl} sessions for the given cast options.
 */
public final class CastSessionProvider extends BaseConnection {

    public final CastOptions castOptions;
    public final SessionCallback sessionCallback;

    public CastSessionProvider(Context context, CastOptions castOptions, SessionCallback sessionCallback) {
        // The namespace list is passed only when it is non-empty; an empty list selects the
        // id-only form.
        super(context, castOptions.getSupportedNamespaces().isEmpty() ? SessionIdentifiers
                .forId(castOptions
                        .getReceiverApplicationId()) : SessionIdentifiers
                .forId(castOptions
                        .getReceiverApplicationId(), castOptions
                        .getSupportedNamespaces()));
        this.castOptions = castOptions;
        this.sessionCallback = sessionCallback;
    }


    @Override
    public final boolean isConnected() {
        // The connected state comes entirely from castOptions.OooOOO().
        return castOptions.OooOOO();
    }

    @Override
    public final Session2 getClient(@Nullable String identifier) {
        return new CastSessionImpl(getContext(), getNamespace(), identifier, castOptions, sessionCallback,
                new SessionNotifier(getContext(), castOptions, sessionCallback));
    }

}
