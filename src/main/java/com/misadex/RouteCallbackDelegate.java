package com.misadex;

import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;

import java.util.List;

public final class RouteCallbackDelegate extends RouteCallbackBase {

    public final CastDiscoverySession controller;

    @Override
    public final void onRoutesChanged(List routes) {
        CastDiscoverySession.routesFoundFor(controller, routes);
    }

    @Override
    public final void onRouteSelected(@Nullable MediaRouter.RouteInfo routeInfo) {
        CastDiscoverySession.endSessionFor(controller, routeInfo);
    }

    @Override
    public final void onVolumeChanged(int volumeReference) {
        CastDiscoverySession.startSessionFor(controller, 1);
    }

    @Override
    public final void onRoutesUpdated() {
        CastDiscoverySession.pauseSessionFor(controller);
    }

    @Override
    public final void onDisconnected() {
        CastDiscoverySession.reportTimeout(controller);
    }

    public RouteCallbackDelegate(CastDiscoverySession controller) {
        this.controller = controller;
    }
}
