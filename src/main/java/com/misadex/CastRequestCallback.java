/*
 * Settles a PendingSessionResult from request callbacks. A replaced request sets a
 * QueueFetchResult with status code 2103. A completed request sets a MediaResult built from the
 * reported status code and the metadata's payload fields. If a result was already set, the
 * IllegalStateException is logged instead of being thrown.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;

public final class CastRequestCallback implements RequestCallback {
    public final PendingSessionResult pendingResult;

    @Override
    public final void onRequestReplaced(long requestId) {
        try {
            PendingSessionResult pendingResult = this.pendingResult;
            pendingResult.setResult(new QueueFetchResult(pendingResult, new Status(2103)));
        } catch (IllegalStateException ignored) {
            j20.getLogger().logError(ignored, "Result already set when calling onRequestReplaced");
        }
    }

    @Override
    public final void onRequestCompleted(long requestId, int statusCode, @Nullable Object metadata) {
        // Any metadata that is not a RequestPayload counts as absent, so both MediaResult payload
        // fields are null.
        if (!(metadata instanceof RequestPayload)) {
            metadata = null;
        }
        try {
            Status status = new Status(statusCode);
            this.pendingResult.setResult(new MediaResult(status,
                    metadata != null ? ((RequestPayload) metadata).jsonData : null,
                    metadata != null ? ((RequestPayload) metadata).mediaError : null));
        } catch (IllegalStateException ignored) {
            j20.getLogger().logError(ignored, "Result already set when calling onRequestCompleted");
        }
    }

    public CastRequestCallback(PendingSessionResult pendingSessionResult) {
        this.pendingResult = pendingSessionResult;
    }
}
