/*
 * Static parts of a Play services API registration, a client key, a client builder, the
 * Auth.PROXY_API object built from both, and a proxy client.
 */
package com.misadex;

import androidx.annotation.NonNull;
import com.google.android.gms.auth.api.proxy.ProxyClient;
import com.google.android.gms.common.api.Api;

public final class CastApis {
    @NonNull
    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey<>();

    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new CastCallbacks();

    /**
     * Static fields initialize in order, so CLIENT_BUILDER and CLIENT_KEY must stay above this
     * line or null gets passed in.
     */
    @NonNull
    public static final Api<BundleWrapper> PROXY_API = new
            Api<>("Auth.PROXY_API", CastApis.CLIENT_BUILDER, CastApis.CLIENT_KEY);

    @NonNull
    public static final ProxyClient PROXY_CLIENT = new DefaultProxyClient();

}
