package com.misadex;

/** Told by NetworkConnectivityMonitor, through ReleaseTask, that the set of networks changed. */
public interface ReleaseCallback {
    void onRelease();
}
