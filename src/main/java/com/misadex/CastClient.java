/*
 * Exposes a GoogleApi client bound to the "CastApi.API" API built from CastClientBuilder, with no
 * options, default settings and one read call.
 */
package com.misadex;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

public final class CastClient extends GoogleApi {

    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new CastClientBuilder();
    public static final Api.ClientKey BUILDER = new Api.ClientKey<>();
    public static final Api API = new Api<>("CastApi.API", CLIENT_BUILDER, BUILDER);

    public CastClient(Context context) {
        super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * Queues a read TaskApiCall that runs ServiceMethodCall with the given array. The call needs
     * the MODULE_FLAG_CONTROL feature, does not auto-resolve that feature when it is missing, and
     * uses method key 8425.
     */
    public final Task requestNamespaces(final String[] body) {
        return doRead(TaskApiCall.builder().run(new ServiceMethodCall(this, body)).setFeatures(CastFeatures.MODULE_FLAG_CONTROL).setAutoResolveMissingFeatures(false).setMethodKey(8425).build());
    }
}
