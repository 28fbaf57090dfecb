/*
 * Forwards MediaRouter route events to the zzy instance held in dialog. Selecting a route passes
 * the route to zzy.OooO0O0 and then dismisses the dialog, while added, changed and removed routes
 * each call zzy.OooO0OO with the dialog.
 */
package com.misadex;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.internal.cast.zzy;

public final class RouteCallback extends MediaRouter.Callback {
    public final zzy dialog;

    public RouteCallback(zzy dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route, int i) {
        zzy.OooO0O0(this.dialog, route);
        // Runs after OooO0O0, so that call receives the dialog before it is dismissed.
        this.dialog.dismiss();
    }

    @Override
    public final void onRouteAdded(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
        zzy.OooO0OO(this.dialog);
    }

    @Override
    public final void onRouteChanged(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
        zzy.OooO0OO(this.dialog);
    }

    @Override
    public final void onRouteRemoved(MediaRouter mediaRouter, MediaRouter.RouteInfo routeInfo) {
        zzy.OooO0OO(this.dialog);
    }
}
