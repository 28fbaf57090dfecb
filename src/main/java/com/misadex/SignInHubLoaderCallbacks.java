/*
 * Loader callbacks for SignInHubActivity. The loader is a zbc built over all GoogleApiClient
 * instances. When it finishes, the activity sets its result from two values it exposes and then
 * finishes.
 */
package com.misadex;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbc;
import com.google.android.gms.common.api.GoogleApiClient;

public final class SignInHubLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    public final SignInHubActivity activity;

    public SignInHubLoaderCallbacks(SignInHubActivity signInHubActivity, SignInRequest signInConfiguration) {
        this.activity = signInHubActivity;
    }

    @Override // androidx.loader.app.LoaderManager.LoaderCallbacks
    public final Loader onCreateLoader(int i, Bundle bundle) {
        return new zbc(this.activity, GoogleApiClient.getAllClients());
    }

    @Override // androidx.loader.app.LoaderManager.LoaderCallbacks
    public final void onLoadFinished(Loader loader, Object obj) {
        SignInHubActivity signInHubActivity = this.activity;
        // The result is set before finish so that it is delivered to whoever started the activity.
        this.activity.setResult(SignInHubActivity.OooO0Oo(signInHubActivity), SignInHubActivity.OooO0o0(signInHubActivity));
        this.activity.finish();
    }

    @Override // androidx.loader.app.LoaderManager.LoaderCallbacks
    public final void onLoaderReset(Loader loader) {
    }
}
