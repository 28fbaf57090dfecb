/*
 * Forwards platform network callbacks to a NetworkConnectivityMonitor through its static hooks.
 * Link-property changes, the loss of a network and total unavailability each reach the owner.
 */
package com.misadex;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

public final class NetworkCallbackListener extends ConnectivityManager.NetworkCallback {
    public final NetworkConnectivityMonitor owner;

    public NetworkCallbackListener(NetworkConnectivityMonitor owner) {
        this.owner = owner;
    }

    @Override
    public final void onAvailable(Network network) {
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        NetworkConnectivityMonitor.forwardNetworkAvailable(owner, network, linkProperties);
    }

    @Override
    public final void onLost(Network network) {
        NetworkConnectivityMonitor.onNetworkLost(owner, network);
    }

    @Override
    public final void onUnavailable() {
        NetworkConnectivityMonitor.onAllNetworksUnavailable(owner);
    }
}
