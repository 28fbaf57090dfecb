/*
 * Builds the sign-in client: buildClient casts the options to SignInOptions and returns a new
 * SignInClientImpl made from the context, looper, settings and both connection listeners.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class ClientFactory3 extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings connectCallBack, Object registerCallback, GoogleApiClient.ConnectionCallbacks connectResForFailure, GoogleApiClient.OnConnectionFailedListener connectResForFailure2) {
        SignInOptions options = (SignInOptions) registerCallback;
        // The Bundle passed just before the listeners is derived from the same ClientSettings on
        // each call, next to a fixed true flag.
        return new SignInClientImpl(context, looper, true, connectCallBack, SignInClientImpl.createBundleFromClientSettings(connectCallBack), connectResForFailure, connectResForFailure2);
    }
}
