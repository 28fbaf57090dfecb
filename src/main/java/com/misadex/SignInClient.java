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

public final class SignInClient extends BaseServiceClient {
    public final GoogleSignInOptions options;

    public SignInClient(Context context, Looper looper, ClientSettings connectionSettings, @Nullable GoogleSignInOptions googleSignInOptions, ConfigProvider.ConnectionCallbacks connectionCallbacks, ConfigProvider.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, connectionSettings, connectionCallbacks, connectionFailedListener);
        final GoogleSignInOptions.OooO00o builder;
        if (googleSignInOptions != null) {
            builder = new GoogleSignInOptions.OooO00o(googleSignInOptions);
        } else {
            builder = new GoogleSignInOptions.OooO00o();
        }
        builder.OooO0o(RandomTokenGenerator.generateToken());
        if (!connectionSettings.getScopes().isEmpty()) {
            for (Scope scope : connectionSettings.getScopes()) {
                builder.OooO0Oo(scope);
            }
        }
        options = builder.OooO00o();

    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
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
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    public final GoogleSignInOptions getOptions() {
        return this.options;
    }
}
