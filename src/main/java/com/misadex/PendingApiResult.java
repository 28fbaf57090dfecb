/*
 * Abstract handle for an API result that may not be ready yet. Callers can block with a timeout,
 * cancel, add a status listener, or set a callback for the typed Result.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingApiResult<R extends Result> {

    public interface StatusListener {
        void onStatus(@NonNull Status status);
    }

    @NonNull
    public abstract R await(long timeout, @NonNull TimeUnit unit);

    public abstract void addStatusListener(@NonNull StatusListener listener);

    public abstract void cancel();

    public abstract void setResultCallback(@NonNull ResultCallback6<? super R> callback);
}
