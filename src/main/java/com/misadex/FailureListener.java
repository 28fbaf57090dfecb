/*
 * Reports a failed request as an error on the media channel of the owner's client, tagged with the
 * request id given at construction.
 */
package com.misadex;

import com.google.android.gms.common.api.ApiException;

public final class FailureListener implements FailureListener2 {
    public final RequestOwner client;
    public final long requestId;

    public FailureListener(RequestOwner client, long requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public final void onFailure(Exception exception) {
        // An ApiException keeps its own status code; any other exception falls back to the fixed
        // code 13.
        int statusCode;
        if (exception instanceof ApiException) {
            statusCode = ((ApiException) exception).getStatusCode();
        } else {
            statusCode = 13;
        }
        RemoteMediaClient.getMediaChannel(client.mediaClient).reportError(requestId, statusCode);
    }
}
