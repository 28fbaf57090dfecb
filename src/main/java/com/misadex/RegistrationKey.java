package com.misadex;

/**
 * Immutable grouping of a callback, an integer id and an API client.
 */
public final class RegistrationKey {
    public final BaseCallback client;
    public final int clientId;
    public final ApiClient<?> api;

    public RegistrationKey(BaseCallback baseCallback, int i, ApiClient<?> apiClient) {
        this.client = baseCallback;
        this.clientId = i;
        this.api = apiClient;
    }
}
