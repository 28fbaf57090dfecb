/*
 * Builds the outcome of a multi-key connection check: the owner sets up the two maps, the task
 * source and pendingCount, then calls recordResult once per key. The last call completes the task
 * with the error-message map, or fails it with an AvailabilityException carrying every stored
 * ConnectionResult if any result was unsuccessful.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.AvailabilityException;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Map;
import java.util.Set;

// Collects one connection result per key; once all are in, completes the task or fails it if any was unsuccessful.
public final class ConnectionResultCollector {
    public ArrayMap<ApiKey<?>, ConnectionResult> connectionResults;
    public ArrayMap<ApiKey<?>, String> errorMessages;
    public TaskCompletionSource<Map<ApiKey<?>, String>> taskSource;
    /**
     * Must start at the number of expected results; the task settles only when this reaches
     * exactly zero.
     */
    public int pendingCount;
    public boolean hasFailure;

    public final Set<ApiKey<?>> getKeys() {
        return connectionResults.keySet();
    }

    /**
     * Each call decrements pendingCount even when the key was already recorded, so a repeated key
     * completes the task early.
     */
    public final void recordResult(ApiKey<?> key, ConnectionResult result, @Nullable String errorMsg) {
        connectionResults.put(key, result);
        errorMessages.put(key, errorMsg);
        pendingCount--;
        if (!result.isSuccess()) {
            hasFailure = true;
        }

        // hasFailure is never reset, so one unsuccessful result fails the whole task even if later
        // results succeed.
        if (pendingCount == 0) {
            if (hasFailure) {
                AvailabilityException availabilityException = new AvailabilityException(connectionResults);
                taskSource.setException(availabilityException);
            }else {
                taskSource.setResult(errorMessages);
            }
        }
    }
}
