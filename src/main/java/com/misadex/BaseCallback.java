/*
 * Abstract base for callbacks that carry a fixed result code and receive a status, an exception,
 * an execution step given a zabq runner, and a completion report against a PendingResultTracker.
 */
package com.misadex;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabq;

public abstract class BaseCallback {
    /**
     * Builds a Status with code 19 whose message is the exception's simple class name, a colon and
     * its localized message, for example "DeadObjectException: null" when the message is null.
     */
    public static Status fromRemoteException(RemoteException exception) {
        String simpleName = exception.getClass().getSimpleName();
        return new Status(19, simpleName + ": " + exception.getLocalizedMessage());
    }

    public abstract void onStatus(@NonNull Status status);

    public abstract void onException(@NonNull Exception exception);

    public abstract void onExecute(zabq runner) throws DeadObjectException;

    /**
     * Fixed once by the constructor.
     */
    public final int resultCode;

    public BaseCallback(int resultCode) {
        this.resultCode = resultCode;
    }

    public abstract void onComplete(@NonNull PendingResultTracker tracker, boolean success);
}
