// Stand-in for play-services-cast's builder of the CastApi.API client (cast.internal.zzi, package-private
// in the served 21.2.0), which the first commit lacks: it builds the served client (cast.internal.zzo)
// that CastClient's calls run on.
package com.misadex;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.cast.internal.zzo;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class CastClientBuilder extends Api.AbstractClientBuilder<zzo, Api.ApiOptions.NoOptions> {

    @Override
    public zzo buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        return new zzo(context, looper, settings, callbacks, listener);
    }
}
