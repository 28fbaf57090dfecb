/*
 * Wraps a Context and obtains the MediaRouter only on first use, so callers should go through
 * getRouter rather than the field.
 */
package com.misadex;

import android.content.Context;

import androidx.mediarouter.media.MediaRouter;

public final class MediaRouterHolder {
    public MediaRouter router;
    public final Context context;

    /**
     * This is not synchronized; the first call fetches the router for the stored context and
     * caches it.
     */
    public final MediaRouter getRouter() {
        if (this.router == null) {
            this.router = MediaRouter.getInstance(this.context);
        }
        return this.router;
    }

    public final void removeCallback(MediaRouter.Callback callback) {
        MediaRouter router = getRouter();
        if (router != null) {
            router.removeCallback(callback);
        }
    }

    public MediaRouterHolder(Context context) {
        this.context = context;
    }
}
