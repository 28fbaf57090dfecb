/*
 * Ties a ResultCallback to AuthApi.GOOGLE_SIGN_IN_API and casts each result to StatusResult2
 * before passing it on.
 */
package com.misadex;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class TypedResultCallback extends ResultCallback {

    public TypedResultCallback(GoogleApiClient handlers) {
        super(AuthApi.GOOGLE_SIGN_IN_API, handlers);
    }

    @Override
    public final void setResult(Object obj) {
        super.setResult((StatusResult2) obj);
    }
}
