/*
 * Client builder for the sign-in Api. buildClient creates a SignInClient from the context, looper,
 * settings and callbacks, treating the API options object as GoogleSignInOptions.
 */
package com.misadex;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignInClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings connectionSettings, @Nullable Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // A non-null options object of any other type fails the cast with ClassCastException; null
        // passes through.
        return new SignInClient(context, looper, connectionSettings, (GoogleSignInOptions) obj, connectionCallbacks, failedListener);
    }
}
