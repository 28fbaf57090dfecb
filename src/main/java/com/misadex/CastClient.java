package com.misadex;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class CastClient extends GoogleApi {

    public static final Api.ClientBuilder CLIENT_BUILDER = new CastClientBuilder();
    public static final Api.ClientKey BUILDER = new Api.ClientKey<>();
    public static final Api API = new Api<>("CastApi.API", CLIENT_BUILDER, BUILDER);

    public CastClient(Context context) {
        super(context, API, Api.NoOptions.INSTANCE, GoogleApi.Settings.DEFAULT);
    }

    /**
     * The call is tagged with the module-flag-control feature and has auto-resolve turned off. Its
     * outcome comes back through the returned task.
     */
    public final ApiTask requestNamespaces(final String[] body) {
        return submitRequest(ApiCall.builder().setCall(new ServiceMethodCall(this, body)).setFeatures(CastFeatures.MODULE_FLAG_CONTROL).setAutoResolve(false).setMethodKey(8425).build());
    }
}
