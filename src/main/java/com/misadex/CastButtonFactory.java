/*
 * Sets up MediaRouteButtons for casting, and each setup runs on the main thread. It asks
 * CastManager whether the default device dialog is enabled. If so, the button is made always
 * visible and gets a dialog factory from zzaa; the route selector is applied when one exists. The
 * button is then kept by weak reference, and analytics record which dialog type was used.
 * setCastContext stores a context and disables its remote service, logging a RemoteException
 * instead of throwing it.
 */
package com.misadex;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.app.MediaRouteDialogFactory;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.internal.cast.zzaa;
import com.google.android.gms.internal.cast.zzln;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CastButtonFactory {
    public static final TaggedLogger logger;
    public static final List pendingButtons;
    /**
     * Weak references let registered buttons still be garbage collected.
     */
    public static final List buttons = new ArrayList();
    @Nullable
    public static ReservedHolder2 castContext = null;

    static {
        TaggedLogger taggedLogger = new TaggedLogger("CastButtonFactory");
        logger = taggedLogger;
        pendingButtons = new ArrayList();
    }

    public static void setCastContext(ReservedHolder2 reservedHolder2) {
        // The context is stored before the remote call, so it stays set even when that call fails.
        castContext = reservedHolder2;
        try {
            CastManager.getRemoteService(((ReservedHolderImpl) reservedHolder2).delegate).setEnabled(false);
        } catch (RemoteException e) {
            CastManager.getLogger().warn(e, "Unable to call %s on %s.", "setCustomMediaRouteDialogFactorySetUp", RemoteServiceInterface.class.getSimpleName());
        }
    }

    /**
     * Returns false when getInstance gives null, so a missing manager counts as unavailable.
     */
    public static boolean isCastAvailable(Context context) {
        CastManager castContext2 = CastManager.getInstance(context);
        return castContext2 != null && castContext2.getOptions().isDefaultDeviceDialogEnabled();
    }

    @Nullable
    public static MediaRouteDialogFactory createDialogFactory(@Nullable MediaRouteDialogFactory mediaRouteDialogFactory, boolean z) {
        if (z) {
            return zzaa.OooO00o();
        }
        return null;
    }

    public static void setDefaultDialogType(@Nullable MediaRouteDialogFactory mediaRouteDialogFactory, boolean z) {
        // Records the default device dialog feature when z is true, otherwise the default media
        // router dialog feature.
        FeatureUsageAnalytics.recordFeature(z ? zzln.CAST_SDK_DEFAULT_DEVICE_DIALOG : zzln.CAST_DEFAULT_MEDIA_ROUTER_DIALOG);
    }

    public static void applySelector(Context context, MediaRouteButton mediaRouteButton, @Nullable MediaRouteDialogFactory mediaRouteDialogFactory) {
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        CastManager castManager = CastManager.getInstance(context);
        // The selector is applied only when both the manager and its selector are non-null;
        // otherwise the button keeps its current selector.
        if (castManager != null) {
            MediaRouteSelector selector = castManager.getRouteSelector();
            if (selector != null) {
                mediaRouteButton.setRouteSelector(selector);
            }
        }
        if (mediaRouteDialogFactory != null) {
            mediaRouteButton.setDialogFactory(mediaRouteDialogFactory);
        }
    }

    /**
     * The factory argument is ignored, and the result equals isCastAvailable(context).
     */
    public static boolean shouldShowButton(Context context, @Nullable MediaRouteDialogFactory mediaRouteDialogFactory) {
        return isCastAvailable(context);
    }

    public static void setupButton(@NonNull Context context, @NonNull MediaRouteButton mediaRouteButton) {
        ThreadChecks.checkMainThread("Must be called from the main thread.");
        // Computed once, so the dialog factory and the analytics record see the same value.
        boolean isCastAvailable = isCastAvailable(context);
        if (mediaRouteButton != null) {
            if (shouldShowButton(context, null)) {
                mediaRouteButton.setAlwaysVisible(true);
            }
            applySelector(context, mediaRouteButton, createDialogFactory(null, isCastAvailable));
            buttons.add(new WeakReference(mediaRouteButton));
        }
        // Runs even when the button is null, so analytics are still recorded.
        setDefaultDialogType(null, isCastAvailable);
    }
}
