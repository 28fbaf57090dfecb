/*
 * Defines static handles for two client APIs, credentials and Google sign-in, and the options type
 * for the credentials API. Each Api is built from a name string, a client builder and a client
 * key. CredentialSaveOptions is immutable and is made through its Builder. It converts to a Bundle
 * under three fixed keys, and its equality and hash both use those same three fields.
 */
package com.misadex;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.proxy.ProxyApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class AuthApi {
    @NonNull
    public static final Api.ClientKey CREDENTIALS_CLIENT = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder CREDENTIALS_CLIENT_BUILDER = new ClientFactory();
    @Deprecated
    @NonNull
    public static final Api<ProxyOptions> CREDENTIALS_API_DEPRECATED = CastApis.PROXY_API;
    @NonNull
    public static final Api<AuthApi.CredentialSaveOptions> CREDENTIALS_API = new Api<AuthApi.CredentialSaveOptions>("Auth.CREDENTIALS_API", CREDENTIALS_CLIENT_BUILDER, CREDENTIALS_CLIENT);
    @Deprecated
    @NonNull
    public static final ProxyApi CREDENTIALS_PROXY_DEPRECATED = CastApis.PROXY_CLIENT;
    @NonNull
    public static final CredentialsApi PROXY = new CredentialsDeleteOp();
    @NonNull
    public static final Api.ClientKey SIGN_IN_CLIENT = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder SIGN_IN_CLIENT_BUILDER = new SignInClientFactory();
    @NonNull
    public static final CacheMarker ACCOUNT_API = new DefaultCacheMarker();
    @NonNull
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API", SIGN_IN_CLIENT_BUILDER, SIGN_IN_CLIENT);

    @Deprecated
    public static class CredentialSaveOptions implements Api.ApiOptions {
        @NonNull
        public static final AuthApi.CredentialSaveOptions DEFAULT_OPTIONS = new AuthApi.CredentialSaveOptions(new Builder());

        @Nullable
        public final String logSessionId;
        // Never set; always null.
        public final String consumerPackage;
        public final boolean forceSaveDialog;

        @Deprecated
        public static class Builder {
            @NonNull
            public Boolean forceSaveDialog = false;
            @Nullable
            public String logSessionId;

            /**
             * Seeds a builder from existing options so they can be changed and rebuilt. Only
             * forceSaveDialog and logSessionId carry over into the new options.
             */
            public Builder(@NonNull AuthApi.CredentialSaveOptions options) {
                AuthApi.CredentialSaveOptions.getConsumerPackage(options);
                this.forceSaveDialog = AuthApi.CredentialSaveOptions.isForceSaveDialog(options);
                this.logSessionId = AuthApi.CredentialSaveOptions.getLogSessionId(options);
            }

            public Builder() {
            }

            @NonNull
            public final AuthApi.CredentialSaveOptions.Builder setLogSessionId(@NonNull String id) {
                this.logSessionId = id;
                return this;
            }
        }

        public CredentialSaveOptions(@NonNull Builder builder) {
            this.consumerPackage = null;
            this.forceSaveDialog = builder.forceSaveDialog;
            this.logSessionId = builder.logSessionId;
        }

        @NonNull
        public final Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("consumer_package", this.consumerPackage);
            bundle.putBoolean("force_save_dialog", this.forceSaveDialog);
            bundle.putString("log_session_id", this.logSessionId);
            return bundle;
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (object == this) {
                return true;
            } else if (!(object instanceof AuthApi.CredentialSaveOptions)) {
                return false;
            } else {
                AuthApi.CredentialSaveOptions credentialSaveOptions = (AuthApi.CredentialSaveOptions)object;
                return ObjectHelper.objectsEqual(this.consumerPackage, credentialSaveOptions.consumerPackage) && this.forceSaveDialog == credentialSaveOptions.forceSaveDialog && ObjectHelper.objectsEqual(this.logSessionId, credentialSaveOptions.logSessionId);
            }
        }

        @Override
        public int hashCode() {
            return ObjectHelper.hashObjects(this.consumerPackage, this.forceSaveDialog, this.logSessionId);
        }

        /**
         * These static accessors read the public fields directly. The copy constructor of Builder
         * uses them.
         */
        public static String getConsumerPackage(AuthApi.CredentialSaveOptions options) {
            return options.consumerPackage;
        }

        public static boolean isForceSaveDialog(AuthApi.CredentialSaveOptions options) {
            return options.forceSaveDialog;
        }

        public static String getLogSessionId(AuthApi.CredentialSaveOptions options) {
            return options.logSessionId;
        }
    }
}
