/*
 * Tracks Wi-Fi networks through ConnectivityManager callbacks and tells registered callbacks
 * whenever the tracked set changes. onNetworkChanged starts monitoring once. It seeds the state
 * with the currently active network, then registers networkCallback for Wi-Fi. Updates arrive
 * through onNetworkAvailable, onNetworkLost and onAllNetworksUnavailable, which change networks
 * and networkProperties together under lock. After releasing the lock, they schedule one
 * ReleaseTask per callback on the executor. isOnline is a separate live query and ignores the
 * tracked state.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Monitors connectivity changes and informs callbacks. */
public final class NetworkConnectivityMonitor implements NetworkMonitor2 {

  public static final TaggedLogger logger = new TaggedLogger("ConnectivityMonitor");

  public final Context context;
  /**
   * Iteration over a synchronizedSet must hold the set's own monitor, which notifyCallbacks does.
   */
  public final Set callbacks = Collections.synchronizedSet(new HashSet());
  public final ConnectivityManager.NetworkCallback networkCallback;
  public final AdExecutorService executor;

  /**
   * The two collections are each synchronized, but only holding this lock keeps the list and the
   * map changing as a pair.
   */
  public final Object lock = new Object();
  public final Map networkProperties;
  /**
   * This list keeps the tracked networks in arrival order and matches the key set of
   * networkProperties. A network that becomes available again moves to the end.
   */
  public final List networks;
  @Nullable public final ConnectivityManager connectivityManager;
  /**
   * Set only after registration succeeds, so callbacks are registered at most once.
   */
  public boolean isMonitoring;

  /** Creates a new instance with a given Context. */
  @TargetApi(23)
  public NetworkConnectivityMonitor(Context context, AdExecutorService executor2) {
    executor = executor2;
    this.context = context;
    // getSystemService can return null, which is why every use checks connectivityManager first.
    connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    networkProperties = Collections.synchronizedMap(new HashMap());
    networks = Collections.synchronizedList(new ArrayList());
    networkCallback = new NetworkCallbackListener(this);
  }

  public static void onAllNetworksUnavailable(NetworkConnectivityMonitor monitor) {
    synchronized (Preconditions.checkNotNull(monitor.lock)) {
      if (monitor.networkProperties == null || monitor.networks == null) {
        return;
      }
      logger.debug("all networks are unavailable.");
      // Both collections are emptied together and callbacks are notified after the lock is
      // released.
      monitor.networkProperties.clear();
      monitor.networks.clear();
    }
    monitor.notifyCallbacks();
  }

  public static void onNetworkLost(NetworkConnectivityMonitor monitor, Network network) {
    synchronized (Preconditions.checkNotNull(monitor.lock)) {
      if (monitor.networkProperties == null || monitor.networks == null) {
        return;
      }
      logger.debug("the network is lost");
      // Properties are dropped only for a tracked network. Callbacks are still notified for an
      // unknown one.
      if (monitor.networks.remove(network)) {
        monitor.networkProperties.remove(network);
      }
    }
    monitor.notifyCallbacks();
  }

  @Override
  @TargetApi(23)
  public final void onNetworkChanged() {
    logger.debug("Start monitoring connectivity changes");
    // If the manager or the permission is missing, isMonitoring stays false, so a later call can
    // try again.
    if (isMonitoring) {
      return;
    }
    if (connectivityManager == null) {
      return;
    }
    if (!NetworkPermissions.hasNetworkStatePermission(context)) {
      return;
    }
    // The active network is added regardless of its transport, so a cellular active network can be
    // tracked even though the request below asks only for Wi-Fi.
    Network activeNetwork = connectivityManager.getActiveNetwork();
    if (activeNetwork != null) {
      LinkProperties linkProperties = connectivityManager.getLinkProperties(activeNetwork);
      if (linkProperties != null) {
        onNetworkAvailable(activeNetwork, linkProperties);
      }
    }
    // Only networks with Wi-Fi transport are reported to networkCallback.
    NetworkRequest build =
        new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();
    connectivityManager.registerNetworkCallback(build, networkCallback);
    isMonitoring = true;
  }

  @Override
  public final boolean isOnline() {
    // Returns false when there is no manager, no permission, no active network, or the active
    // network is not connected.
    if (connectivityManager == null) {
      return false;
    }
    if (!NetworkPermissions.hasNetworkStatePermission(context)) {
      return false;
    }
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }

  public final boolean hasNetworks() {
    List list = this.networks;
    // A false result means no network is tracked yet or all of them were lost.
    return list != null && !list.isEmpty();
  }

  public final void onNetworkAvailable(Network network, LinkProperties properties) {
    synchronized (Preconditions.checkNotNull(lock)) {
      if (this.networkProperties == null || this.networks == null) {
        return;
      }
      logger.debug("a new network is available");
      // This prevents duplicates. For example, with networks [A, B], A becoming available again
      // gives [B, A] and replaces A's properties.
      if (this.networkProperties.containsKey(network)) {
        this.networks.remove(network);
      }
      this.networkProperties.put(network, properties);
      this.networks.add(network);
    }
    notifyCallbacks();
  }

  public final void notifyCallbacks() {
    // With no executor, nothing is scheduled. Once the executor is shut down, each callback is
    // skipped instead of submitted.
    if (executor == null) {
      return;
    }
    synchronized (callbacks) {
      Iterator iterator = callbacks.iterator();
      while (iterator.hasNext()) {
        ReleaseCallback callback = (ReleaseCallback) iterator.next();
        if (!executor.isShutdown()) {
          executor.execute(new ReleaseTask(this, callback));
        }
      }
    }
  }

  /**
   * Static entry point that delegates to onNetworkAvailable.
   */
  public static void forwardNetworkAvailable(
      NetworkConnectivityMonitor monitor, Network network, LinkProperties properties) {
    monitor.onNetworkAvailable(network, properties);
  }
}
