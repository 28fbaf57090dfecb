/*
 * Binds to a Play services telemetry service through the GmsClient base class, which calls the
 * hooks overridden here. The start action and the descriptor name the service, and
 * getMinApkVersion sets the required version. createServiceInterface wraps the binder that comes
 * back. The options passed to the constructor are kept, and zaa() turns them into the extra
 * arguments of the service request.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.internal.base.zaf;

public final class TelemetryClient extends GmsClient {
    public final TelemetryLoggingOptions config;

    public TelemetryClient(Context context,
                            Looper looper,
                            ClientSettings clientSettings,
                            TelemetryLoggingOptions options,
                            ConnectionCallbacks connectionCallbacks,
                            OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.config = options;
    }

    @Override
    @Nullable
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Use the local implementation when the service runs in this process.
        IInterface local = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // Any other local interface, or none, falls back to a new proxy over the binder, so
        // callers always receive a TelemetryServiceProxy for a non-null binder.
        return local instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) local : new TelemetryServiceProxy(iBinder);
    }

    @Override
    public final Feature[] getApiFeatures() {
        return zaf.zab;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @NonNull
    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @NonNull
    @Override
    public final String getServiceDescriptor() {
        // Same string as the descriptor queried in createServiceInterface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        // The options are stored unchecked, so a null config fails here when the request is built.
        return this.config.zaa();
    }
}
