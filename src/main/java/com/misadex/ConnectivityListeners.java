/*
 * Named data that also exposes a set of NetworkItem entries.
 */
package com.misadex;

import java.util.Set;

public interface ConnectivityListeners extends NamedData {
    Set<NetworkItem> getNetworkSet();
}
