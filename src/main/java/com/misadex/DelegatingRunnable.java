/*
 * Runnable that calls ApiClientState.dispatch on the state captured at construction.
 */
package com.misadex;

public final class DelegatingRunnable implements Runnable {
    public final ApiClientState owner;

    @Override
    public final void run() {
        ApiClientState.dispatch(owner);
    }

    public DelegatingRunnable(ApiClientState owner) {
        this.owner = owner;
    }
}
