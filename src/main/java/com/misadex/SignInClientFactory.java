package com.misadex;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class SignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client createClient(Context context, Looper looper, ConnectionSettings connectionSettings, @Nullable Object obj, ConnectionHandlers.ConnectionCallbacks connectionCallbacks, ConnectionHandlers.OnConnectionFailedListener failedListener) {
        return new SignInClient(context, looper, connectionSettings, (GoogleSignInOptions) obj, connectionCallbacks, failedListener);
    }
}
