/*
 * Reports a request, by id, as replaced, or as completed with a status and an optional result.
 */
package com.misadex;

import androidx.annotation.Nullable;

public interface RequestCallback {
    void onRequestReplaced(long requestId);

    void onRequestCompleted(long requestId, int statusCode, @Nullable Object result);
}
