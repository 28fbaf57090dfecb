/*
 * Client builder whose buildClient never returns a client: it casts the options to ListenerKey,
 * reads the Play services version code and then executes throw null.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ServiceClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // options must be a ListenerKey, or a ClassCastException is thrown here.
        ListenerKey listenerKey = (ListenerKey) options;
        int version = GooglePlayServicesUtilLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        // throw null raises a NullPointerException, so every call that gets past the cast ends
        // with that exception.
        throw null;
    }
}
