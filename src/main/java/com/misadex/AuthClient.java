/*
 * Configures a Google Play services client for the auth service, for GmsClient to bind to and
 * call. The constructor fixes the extras bundle that getGetServiceRequestExtraArgs later hands to
 * the service request. When the service binder arrives, createServiceInterface turns it into an
 * AuthServiceProxy. requiresAccount and requiresSignIn tell the base client whether an account and
 * a sign-in are needed before connecting.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class AuthClient extends GmsClient {

    /**
     * Extras sent with the service request; set once in the constructor and returned as-is on
     * every request.
     */
    public final Bundle serviceRequestExtraArgs;

    public AuthClient(Context context, Looper looper, ClientSettings clientSettings, BundleWrapper bundleWrapper, ConnectionCallbacks connectionCallbacks2, OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 16, clientSettings, connectionCallbacks2, connectionFailedListener);
        // With no wrapper the client still sends an empty bundle rather than null; otherwise it
        // takes the wrapper's copyBundle result.
        if (bundleWrapper == null) {
            this.serviceRequestExtraArgs = new Bundle();
        } else {
            this.serviceRequestExtraArgs = bundleWrapper.copyBundle();
        }
    }

    @Override
    public final boolean requiresAccount() {
        ClientSettings clientSettings = getClientSettings();
        // An account is required only when an account name is set and Auth.PROXY_API has at
        // least one applicable scope.
        return (TextUtils.isEmpty(clientSettings.getAccountName()) || clientSettings.getApplicableScopes(Auth.PROXY_API).isEmpty()) ? false : true;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder yields no interface.
        if (iBinder == null) {
            return null;
        }
        // The descriptor string must match getServiceDescriptor; a local interface of the proxy
        // type is reused, otherwise the remote binder is wrapped in a new AuthServiceProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        return queryLocalInterface instanceof AuthServiceProxy ? (AuthServiceProxy) queryLocalInterface : new AuthServiceProxy(iBinder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        return this.serviceRequestExtraArgs;
    }

    @Override
    public final String getStartServiceAction() {
        // Intent action used to find and bind the service; it and the descriptor below are fixed
        // strings that the service side must match.
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final boolean requiresSignIn() {
        return true;
    }
}
