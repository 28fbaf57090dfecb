package com.misadex;

/**
 * Declares an online check and a callback for network changes.
 */
public interface NetworkMonitor2 {
    boolean isOnline();
    void onNetworkChanged();
}
