/*
 * Builds the client for an API whose options are NoOptions: buildClient takes the context, looper,
 * client settings and both connection listeners, and hands them to a new zzdb in that order.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.cast.zzdb;

public final class ClientBuilder extends Api.AbstractClientBuilder {
    /**
     * Returns a new zzdb on every call. A non-null registerCallback of another type throws
     * ClassCastException.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings connectCallBack, Object registerCallback, GoogleApiClient.ConnectionCallbacks connectResForFailure, GoogleApiClient.OnConnectionFailedListener connectResForFailure2) {
        Api.ApiOptions.NoOptions options = (Api.ApiOptions.NoOptions) registerCallback;
        // The options object is not forwarded; zzdb is built from the five other arguments only.
        return new zzdb(context, looper, connectCallBack, connectResForFailure, connectResForFailure2);
    }
}
