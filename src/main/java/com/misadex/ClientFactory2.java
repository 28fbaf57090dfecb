/*
 * Client builder whose buildClient creates a TelemetryClient from the context, looper, settings
 * and callbacks it is given, passing the options object through as TelemetryLoggingOptions.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;

public final class ClientFactory2 extends Api.AbstractClientBuilder
{
	@Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener onConnectionFailedListener)
    {
        // obj must be a TelemetryLoggingOptions or null. Any other type throws ClassCastException.
        TelemetryLoggingOptions options = (TelemetryLoggingOptions)obj;
        // Every call builds a new client, and the builder itself keeps no state between calls.
        return new TelemetryClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
