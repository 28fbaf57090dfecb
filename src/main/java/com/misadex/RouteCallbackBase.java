/*
 * Base route callback whose five methods each throw NullPointerException through throw null. A
 * subclass must override every method that may be called on it.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;

import java.util.List;

public class RouteCallbackBase {
    public void onRoutesChanged(List list) {
        throw null;
    }

    public void onRouteSelected(@Nullable MediaRouter.RouteInfo routeInfo) {
        throw null;
    }

    public void onVolumeChanged(int i) {
        throw null;
    }

    public void onRoutesUpdated() {
        throw null;
    }

    public void onDisconnected() {
        throw null;
    }
}
