/*
 * Holds a success flag with an optional cause. The static block builds two shared no-cause
 * instances, failed and succeeded, unless AtomicWaiterHolder.enabled is set; in that case both
 * stay null, as their CheckForNull marks allow.
 */
package com.misadex;

import javax.annotation.CheckForNull;

public final class ResultState {
    @CheckForNull
    public static ResultState PRESENT;

    @CheckForNull
    public static ResultState ABSENT;

    public final boolean succeeded;
    @CheckForNull
    public final Throwable cause;

    public ResultState(boolean succeeded, @CheckForNull Throwable cause) {
        this.succeeded = succeeded;
        this.cause = cause;
    }

    static {
        if (AtomicWaiterHolder.enabled) {
            PRESENT = null;
            ABSENT = null;
        } else {
            ABSENT = new ResultState(false, null);
            PRESENT = new ResultState(true, null);
        }
    }
}
