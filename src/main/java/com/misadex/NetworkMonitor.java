/*
 * Process-wide hub for connectivity events, created lazily as one shared instance. It keeps
 * separate CallbackLists for network change listeners and for raw broadcast listeners. Each notify
 * method wraps its event in a NotifyCallback that calls the matching listener method with the
 * captured arguments, and passes it to that list's notifyListeners.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.tg.virtualbox.utils.APN;

public class NetworkMonitor {
    /**
     * volatile makes the double-checked lock in getInstance publish a fully built instance to
     * threads that skip the synchronized block.
     */
    public static volatile NetworkMonitor instance;
    public CallbackList<ConnectivityChangeListener> changeListeners = new CallbackList<>();
    public CallbackList<ConnectivityBroadcastListener> broadcastListeners = new CallbackList<>();

    public interface ConnectivityBroadcastListener {
        void onBroadcastReceived(Context context, Intent intent);
    }

    public interface ConnectivityChangeListener {
        /**
         * oldNetwork is the network before the switch and newNetwork the one after it.
         */
        void onNetworkChanged(APN oldNetwork, APN newNetwork);

        void onNetworkConnected(APN newNetwork);

        void onNetworkLost(APN oldNetwork);
    }

    /**
     * The unlocked first check keeps later calls lock-free, and the second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * The arguments are final so the anonymous callback can capture them. The other notify methods
     * follow the same pattern.
     */
    public void notifyNetworkSwitched(final APN oldNetwork, final APN newNetwork) {
        this.changeListeners.notifyListeners(new CallbackList.NotifyCallback<ConnectivityChangeListener>() {
            @Override
            public void onNotify(ConnectivityChangeListener connectivityChangeListener) {
                connectivityChangeListener.onNetworkChanged(oldNetwork, newNetwork);
            }
        });
    }

    public void notifyNetworkLost(final APN oldNetwork) {
        this.changeListeners.notifyListeners(new CallbackList.NotifyCallback<ConnectivityChangeListener>() {
            @Override
            public void onNotify(ConnectivityChangeListener connectivityChangeListener) {
                connectivityChangeListener.onNetworkLost(oldNetwork);
            }
        });
    }

    /**
     * Goes only to broadcastListeners, so change listeners never see raw intents.
     */
    public void notifyBroadcastReceived(final Context context, final Intent intent) {
        this.broadcastListeners.notifyListeners(new CallbackList.NotifyCallback<ConnectivityBroadcastListener>() {
            @Override
            public void onNotify(ConnectivityBroadcastListener connectivityBroadcastReceivedListener) {
                connectivityBroadcastReceivedListener.onBroadcastReceived(context, intent);
            }
        });
    }

    public void notifyNetworkConnected(final APN newNetwork) {
        this.changeListeners.notifyListeners(new CallbackList.NotifyCallback<ConnectivityChangeListener>() {
            @Override
            public void onNotify(ConnectivityChangeListener connectivityChangeListener) {
                connectivityChangeListener.onNetworkConnected(newNetwork);
            }
        });
    }
}
