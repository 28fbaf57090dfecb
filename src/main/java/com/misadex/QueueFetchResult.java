/*
 * Result object that carries only the Status given to its constructor and returns it unchanged
 * from getStatus.
 */
package com.misadex;

import com.google.android.gms.common.api.Status;

public final class QueueFetchResult implements RemoteMediaClient.RemoteMediaResult {
    public final Status status;

    public QueueFetchResult(PendingSessionResult result, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
