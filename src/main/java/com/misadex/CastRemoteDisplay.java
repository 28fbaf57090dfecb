/*
 * Deprecated holder for the remote-display Api constant, its client builder and a controller, plus
 * a factory for CastRemoteDisplayClient.
 */
package com.misadex;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;

@Deprecated
public final class CastRemoteDisplay {

    // inner class

    @Deprecated
    public interface SessionListener {

    }

    @Deprecated
    public static final class ApiOptions implements Api.ApiOptions {

        public CastDevice castDevice;
        public SessionListener listener;
        public int castFlags;

    }

    // instance

    public static final Api.ClientBuilder CLIENT_BUILDER = new CastClientBuilder();
    /**
     * Declared after CLIENT_BUILDER because static fields initialise in textual order; the builder
     * must be non-null when this Api is constructed, and CAST_REMOTE_DISPLAY in turn needs API.
     */
    @Deprecated
    @NonNull
    public static final Api<ApiOptions> API = new Api<ApiOptions>("CastRemoteDisplay.API", CLIENT_BUILDER, Constants.fieldKeyThree);
    @Deprecated
    @NonNull
    public static final DeprecatedMarker CAST_REMOTE_DISPLAY = new RemoteDisplayController(API);

    // method

    /**
     * @param loc activity or context
     */
    @NonNull
    public static CastRemoteDisplayClient createClient(@NonNull Context loc) {
        // Each call returns a new client for the given context.
        return new CastRemoteDisplayClient(loc);
    }

}
