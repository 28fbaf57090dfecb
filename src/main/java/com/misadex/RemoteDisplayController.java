/*
 * Holds a cast API client and an optional virtual display, plus a RemoteDisplayCallback built with
 * this controller. The static release method frees the display and clears the field.
 */
package com.misadex;

import android.hardware.display.VirtualDisplay;

import androidx.annotation.Nullable;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.cast.zzdf;

@Deprecated
public final class RemoteDisplayController implements DeprecatedMarker {
    public static final TaggedLogger logger = new TaggedLogger("CastRemoteDisplayApiImpl");
    @Nullable
    public VirtualDisplay virtualDisplay;
    /**
     * Built during field initialization with this, before the constructor assigns client.
     */
    public final zzdf callback = new RemoteDisplayCallback(this);
    public final Api client;

    public RemoteDisplayController(Api api) {
        this.client = api;
    }

    public static TaggedLogger getLogger() {
        return logger;
    }

    /**
     * Logs the display id only when the display has a Display, then releases it and sets the field
     * to null. A second call finds null and only clears the field again.
     */
    public static void release(RemoteDisplayController remoteDisplayController) {
        VirtualDisplay virtualDisplay = remoteDisplayController.virtualDisplay;
        if (virtualDisplay != null) {
            if (virtualDisplay.getDisplay() != null) {
                logger.debug("releasing virtual display: " + virtualDisplay.getDisplay().getDisplayId());
            }
            virtualDisplay.release();
        }
        remoteDisplayController.virtualDisplay = null;
    }
}
