/*
 * Completes a TaskCompletionSource from a Status. A successful status sets the result, and any
 * other status sets an ApiException that wraps the Status.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public class TaskCompletionHelper {

    /**
     * Void variant that passes a null result, so a successful task completes with null.
     */
    public static void setVoidResult(@NonNull Status apiStatus, @NonNull TaskCompletionSource<Void> source) {
        setResultOrError(apiStatus, null, source);
    }

    public static <TResult> void setResultOrError(@NonNull Status apiStatus, @Nullable TResult result, @NonNull TaskCompletionSource<TResult> source) {
        if (apiStatus.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiException(apiStatus));
        }
    }

}
