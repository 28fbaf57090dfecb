/*
 * When artwork loads, stores the bitmap in the shared ArtworkHolder, then hands the holder and the
 * service to two static service methods, in that order.
 */
package com.misadex;

import android.graphics.Bitmap;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

public final class NotificationArtworkCallback implements BitmapListener {
    public final ArtworkHolder artwork;
    public final MediaNotificationService service;

    public NotificationArtworkCallback(MediaNotificationService service, ArtworkHolder artwork) {
        this.service = service;
        this.artwork = artwork;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        ArtworkHolder holder = this.artwork;
        // The bitmap is stored even when null, and before either service call runs.
        holder.bitmap = bitmap;
        MediaNotificationService.OooO00o(this.service, holder);
        MediaNotificationService.OooO0O0(this.service);
    }
}
