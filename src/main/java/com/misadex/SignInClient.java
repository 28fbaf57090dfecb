/*
 * Play services client for the sign-in service, registered with service id 91. The constructor
 * builds the GoogleSignInOptions it keeps: it copies any options passed in or starts from
 * defaults, stamps a fresh log session id, and adds every scope the connection settings require.
 * The service binder is wrapped in a SignInServiceProxy unless the local interface already is one.
 * The remaining overrides give the base class the minimum APK version, start action and service
 * descriptor.
 */
package com.misadex;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class SignInClient extends GmsClient {
    public final GoogleSignInOptions options;

    public SignInClient(Context context, Looper looper, ClientSettings connectionSettings, @Nullable GoogleSignInOptions googleSignInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, connectionSettings, connectionCallbacks, connectionFailedListener);
        final GoogleSignInOptions.Builder builder;
        if (googleSignInOptions != null) {
            builder = new GoogleSignInOptions.Builder(googleSignInOptions);
        } else {
            builder = new GoogleSignInOptions.Builder();
        }
        // A new token per client, so two clients built from the same options get different log
        // session ids.
        builder.setLogSessionId(RandomTokenGenerator.generateToken());
        // The emptiness check only skips an empty loop; with no required scopes the options keep
        // the scopes they were given.
        if (!connectionSettings.getRequiredScopes().isEmpty()) {
            for (Scope scope : connectionSettings.getRequiredScopes()) {
                builder.requestScopes(scope);
            }
        }
        options = builder.build();

    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields a null interface rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // queryLocalInterface returns the local object when the service runs in this process, so
        // it is used directly instead of through a proxy.
        return queryLocalInterface instanceof SignInServiceProxy ? (SignInServiceProxy) queryLocalInterface : new SignInServiceProxy(iBinder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        // Must match the descriptor string passed to queryLocalInterface above.
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    public final GoogleSignInOptions getOptions() {
        return this.options;
    }
}
