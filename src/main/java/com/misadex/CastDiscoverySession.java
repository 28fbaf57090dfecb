package com.misadex;

import androidx.annotation.Nullable;
import androidx.mediarouter.media.MediaRouter;

import java.util.ArrayList;
import java.util.List;

/** State of one route discovery: the routes found, the route chosen and how the session stands. */
public class CastDiscoverySession {
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ENDED = 3;
    public static final int STATE_TIMED_OUT = 4;

    private final List routes = new ArrayList();
    @Nullable
    private MediaRouter.RouteInfo selectedRoute;
    private int state = STATE_IDLE;
    private int starts;

    public static void routesFoundFor(CastDiscoverySession session, List routes) {
        session.routes.clear();
        if (routes != null) {
            session.routes.addAll(routes);
        }
    }

    public static void endSessionFor(CastDiscoverySession session, @Nullable MediaRouter.RouteInfo routeInfo) {
        session.selectedRoute = routeInfo;
        session.state = STATE_ENDED;
    }

    public static void startSessionFor(CastDiscoverySession session, int count) {
        session.starts += count;
        session.state = STATE_STARTED;
    }

    public static void pauseSessionFor(CastDiscoverySession session) {
        session.state = STATE_PAUSED;
    }

    public static void reportTimeout(CastDiscoverySession session) {
        session.state = STATE_TIMED_OUT;
    }
}
