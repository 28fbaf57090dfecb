/*
 * Picks a network monitor by API level: on SDK 23 and above a NetworkConnectivityMonitor backed by
 * a three-thread listening executor, and below that a NoOpListener. The constructor calls
 * onNetworkChanged once, and isConnected asks the monitor whether it is online.
 */
package com.misadex;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Executors;

public final class NetworkStatusHelper {
    public final TaggedLogger logger;
    @Nullable
    public final NetworkMonitor2 monitor;

    public NetworkStatusHelper(@NonNull Context c) {
        NetworkMonitor2 monitor;
        if (Build.VERSION.SDK_INT >= 23) {
            monitor = new NetworkConnectivityMonitor(c, ListeningExecutors.listeningDecorator(Executors.newFixedThreadPool(3)));
        } else {
            monitor = new NoOpListener();
        }
        this.logger = new TaggedLogger("BaseNetUtils");
        this.monitor = monitor;
        this.monitor.onNetworkChanged();
    }

    public final boolean isConnected() {
        // The null check only guards the @Nullable field; the constructor sets it to a new object
        // on both branches.
        return this.monitor != null && this.monitor.isOnline();
    }
}
