/*
 * Immutable holder for a BaseCallback, an int id and a GoogleApi, all set once in the constructor.
 */
package com.misadex;

import com.google.android.gms.common.api.GoogleApi;

public final class RegistrationKey {
    public final BaseCallback client;
    public final int clientId;
    public final GoogleApi<?> api;

    public RegistrationKey(BaseCallback baseCallback, int i, GoogleApi<?> apiClient) {
        this.client = baseCallback;
        this.clientId = i;
        this.api = apiClient;
    }
}
