/*
 * Forwards MediaRouter callback events to static MediaRouteController methods for the controller
 * given at construction. Route changes go to routesFoundFor, route selection to endSessionFor,
 * volume changes to startSessionFor, route updates to pauseSessionFor and disconnection to
 * reportTimeout.
 */
package com.misadex;

import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;

import java.util.List;

public final class RouteCallbackDelegate extends RouteCallbackBase {

    public final MediaRouteController controller;

    @Override
    public final void onRoutesChanged(List routes) {
        MediaRouteController.routesFoundFor(controller, routes);
    }

    @Override
    public final void onRouteSelected(@Nullable MediaRouter.RouteInfo routeInfo) {
        MediaRouteController.endSessionFor(controller, routeInfo);
    }

    @Override
    public final void onVolumeChanged(int volumeReference) {
        // volumeReference is not passed on; startSessionFor always receives 1.
        MediaRouteController.startSessionFor(controller, 1);
    }

    @Override
    public final void onRoutesUpdated() {
        MediaRouteController.pauseSessionFor(controller);
    }

    @Override
    public final void onDisconnected() {
        MediaRouteController.reportTimeout(controller);
    }

    public RouteCallbackDelegate(MediaRouteController controller) {
        this.controller = controller;
    }
}
