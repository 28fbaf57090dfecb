package com.misadex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzau;
import com.google.android.gms.internal.cast.zzdm;
import java.util.Locale;

/**
 * Tracks at most one pending request. Starting a new one cancels the old one. A request left
 * unanswered is cleared with status 15 after timeoutMillis, on the main looper.
 */
public final class PendingRequestTracker {
    public static final TaggedLogger logger = new TaggedLogger("RequestTracker");

    // These fields will be accessed by different threads.
    public static final Object lock = new Object();
    public final long timeoutMillis;

    // requestId == -1 means there is no pending request.
    public long requestId;

    @Nullable 
    public zzau callback;
    public final Handler handler;

    @Nullable
    public Runnable timeoutRunnable;

    public PendingRequestTracker(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        requestId = -1L;
        handler = new zzdm(Looper.getMainLooper());
    }

    /**
     * Sets a new pending request, cancels the previous one if there was any, and starts counting
     * for the timeout.
     */
    public final void startRequest(long startedRequestId, @Nullable zzau startedCallback) {
        final long outPreviousRequestId;
        final zzau outPreviousCallback;

        synchronized (lock) {
            outPreviousCallback = callback;
            outPreviousRequestId = requestId;
            // A caller must never use -1 as a request id, since -1 means no pending request.
            requestId = startedRequestId;
            callback = startedCallback;
        }

        // onCancelled runs after the lock is released, so a slow callback does not hold up other
        // threads that need lock.
        if (outPreviousCallback != null) {
            outPreviousCallback.zzb(outPreviousRequestId);
        }

        // The old timeout is removed before the new one is posted, so only the newest request's
        // timeout is pending.
        synchronized (lock) {
            if (timeoutRunnable != null) {
                handler.removeCallbacks(timeoutRunnable);
            }
            timeoutRunnable =
                    () -> {
                        // Checks only whether some request is pending, not which one; whatever is
                        // pending at that moment is cleared.
                        synchronized (lock) {
                            if (requestId == -1L) {
                                // Request is already done when timeout happens, just keep silent.
                                return;
                            }
                            clearRequest(15, null);
                        }
                    };
            handler.postDelayed(timeoutRunnable, timeoutMillis);
        }
    }

    /**
     * Clears the pending request, if any, posting status code 2002 to its result callback.
     */
    public final boolean cancelRequest(int statusCode) {
        return clearRequest(2002, null); 
    }

    public final boolean isCurrentRequest(long checkedRequestId) {
        synchronized (lock) {
            return requestId != -1L && requestId == checkedRequestId;
        }
    }

    /** Check if there is a pending request. */
    public final boolean hasRequest() {
        synchronized (lock) {
            return requestId != -1L;
        }
    }

    /**
     * Notifies the callback of a completed request and clears it from this tracker.
     *
     * @return {@code true} if there was a pending request with the corresponding {@code requestId}.
     */
    public final boolean completeRequest(long completeRequestId, int statusCode, @Nullable Object result) {
        synchronized (lock) {
            // A stale or unknown id returns false and leaves the pending request and its timeout
            // untouched.
            if (requestId == -1L || requestId != completeRequestId) {
                return false;
            }
            finishRequest(
                    statusCode,
                    result,
                    String.format(Locale.ROOT, "request %d completed", completeRequestId));
            return true;
        }
    }

    /**
     * The callback runs under lock and before the reset, so during onCompleted requestId still
     * holds the finished id.
     */
    public final void finishRequest(int statusCode, @Nullable Object result, String logMessage) {
        logger.debug(logMessage);
        synchronized (lock) {
            if (callback != null) {
                callback.zza(requestId, statusCode, result);
            }
            // Reset before the timeout is removed, so a timeout runnable that is already waiting
            // on lock finds -1 and returns.
            requestId = -1L;
            synchronized (lock) {
                if (timeoutRunnable != null) {
                    handler.removeCallbacks(timeoutRunnable);
                    timeoutRunnable = null;
                }
            }
            callback = null;
        }
    }

    public final boolean clearRequest(int statusCodeForCancellation, @Nullable Object result) {
        synchronized (lock) {
            // Nothing pending: returns false and no callback is invoked.
            if (requestId != -1L) {
                finishRequest(
                        statusCodeForCancellation,
                        null,
                        String.format(Locale.ROOT, "clearing request %d", requestId));
                return true;
            }
            return false;
        }
    }
}
