package com.misadex;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientFactory2 extends Api.AbstractClientBuilder
{
	@Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks2 connectionCallbacks, ConnectionFailedListener onConnectionFailedListener)
    {
        // obj must be a TelemetryOptions or null. Any other type throws ClassCastException.
        TelemetryOptions options = (TelemetryOptions)obj;
        return new TelemetryClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
