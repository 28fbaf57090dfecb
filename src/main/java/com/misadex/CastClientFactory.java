/*
 * Builds a CastClientHandle for the Cast API. The untyped options object must be a non-null
 * CastOptions2, and its device, flags, extras and session id are passed on with the context,
 * looper, settings and both connection callbacks.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;

public final class CastClientFactory extends ApiSpec.ClientBuilder {
    @Override
    public final ApiSpec.Client buildClient(Context context, Looper looper, ClientConfig clientSettings, Object o, GoogleApiClient.Callbacks callbacks, GoogleApiClient.FailedListener onConnectionFailedListener) {
        // An options object of any other type fails here with a ClassCastException.
        CastApi.CastOptions2 castOptions = (CastApi.CastOptions2) o;
        Checks.checkNotNull(castOptions, "Setting the API options is required.");
        return new CastClientHandle(context, looper, clientSettings, castOptions.castDevice, castOptions.flags, castOptions.extras, castOptions.sessionId, callbacks, onConnectionFailedListener);
    }
}
