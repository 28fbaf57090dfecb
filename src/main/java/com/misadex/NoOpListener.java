/*
 * NetworkMonitor2 that ignores network changes and always reports being online.
 */
package com.misadex;

public final class NoOpListener implements NetworkMonitor2 {
    @Override
    public final void onNetworkChanged() {}

    @Override
    public final boolean isOnline() {
        return true;
    }
}
