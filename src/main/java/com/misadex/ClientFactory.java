/*
 * Builds the API client for the Play services connection: buildClient hands the context, looper,
 * settings and both connection listeners to a new AuthClient.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings connectionSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The untyped options object is cast to AuthApi.CredentialSaveOptions; another type throws
        // ClassCastException, while null passes the cast.
        return new AuthClient(context, looper, connectionSettings, (AuthApi.CredentialSaveOptions) obj, connectionCallbacks, connectionFailedListener);
    }
}
