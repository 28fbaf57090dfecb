/*
 * Runnable that calls hasNetworks on a NetworkConnectivityMonitor and then onRelease on a
 * ReleaseCallback, both given at construction.
 */
package com.misadex;

public final class ReleaseTask implements Runnable {
    public final NetworkConnectivityMonitor pendingWork;
    public final ReleaseCallback callback;

    @Override
    public final void run() {
        NetworkConnectivityMonitor networkConnectivityMonitor = this.pendingWork;
        ReleaseCallback releaseCallback = this.callback;
        // The monitor is queried before the callback is notified; the order is fixed.
        networkConnectivityMonitor.hasNetworks();
        releaseCallback.onRelease();
    }

    public ReleaseTask(NetworkConnectivityMonitor monitor, ReleaseCallback callback) {
        this.pendingWork = monitor;
        this.callback = callback;
    }

}
