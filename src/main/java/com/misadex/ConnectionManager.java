/*
 * Holds one GoogleApiClient connection-failure listener given at construction; the static
 * getClientHandler reads that private field from a manager.
 */
package com.misadex;

import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionManager {
    private final GoogleApiClient.OnConnectionFailedListener clientHandler;

    public ConnectionManager(GoogleApiClient.OnConnectionFailedListener clientHandler) {
        this.clientHandler = clientHandler;
    }

    public static GoogleApiClient.OnConnectionFailedListener getClientHandler(ConnectionManager manager) {
        return manager.clientHandler;
    }
}
