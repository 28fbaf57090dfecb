/*
 * Shows cast media artwork in an ImageView and follows a cast session through SessionHolder. On
 * create and on each session attach, loadImage asks the remote media client for its current media.
 * It takes the URL from the configured ImagePicker, or from MediaImageUtils.getImageUrl at index
 * 0, and passes it to the image fetcher, which reports to an ImageListener bound to this view.
 * With no media session or no URL, and on destroy, the placeholder bitmap and the optional empty
 * view are shown instead.
 */
package com.misadex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.internal.zzb;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.internal.cast.zzbt;

public final class CastImageView extends SessionHolder {
    public final ImageView imageView;
    public final ImageHints hints;
    @Nullable
    public final Bitmap placeholderBitmap;
    @Nullable
    public final View emptyView;
    @Nullable
    public final zzbt callback;
    @Nullable
    public final ImagePicker imageProvider;
    public final zzb imageFetcher;

    public CastImageView(ImageView imageView, Context context, ImageHints hints, int placeholderRes, @Nullable View emptyView, @Nullable zzbt callback) {
        super();
        this.imageView = imageView;
        this.hints = hints;
        this.callback = callback;
        // A resource id of 0 means no placeholder, so the bitmap stays null and showPlaceholder
        // leaves the image untouched.
        placeholderBitmap = placeholderRes != 0 ? BitmapFactory.decodeResource(context.getResources(), placeholderRes) : null;
        this.emptyView = emptyView;
        // The null check covers CastContext.zza returning null; imageProvider is then null and
        // loadImage uses only the index 0 fallback.
        CastContext castContext = CastContext.zza(context);
        if (castContext != null) {
            CastMediaOptions mediaOptions = castContext.getCastOptions().getCastMediaOptions();
            imageProvider = mediaOptions != null ? mediaOptions.getImagePicker() : null;
        } else {
            imageProvider = null;
        }
        // The fetcher gets the application context, not the passed context.
        imageFetcher = new zzb(context.getApplicationContext());
    }

    @Override
    public final void onCreate() {
        loadImage();
    }

    @Override
    public final void onDestroy() {
        imageFetcher.zza();
        // Resets the view after the fetcher call so no artwork stays visible once the holder is
        // destroyed.
        showPlaceholder();
        super.onDestroy();
    }

    @Override
    public final void attachSession(CastSession castSession) {
        super.attachSession(castSession);
        // The listener is set on the fetcher before loadImage starts a fetch, so that fetch
        // reports back to this view.
        imageFetcher.zzc(new ImageListener(this));
        // Clears any image from an earlier session while the new one loads.
        showPlaceholder();
        loadImage();
    }

    /**
     * With an empty view, that view becomes visible and the image view turns INVISIBLE, so it
     * keeps its layout space; the bitmap is replaced only when a placeholder was decoded.
     */
    public final void showPlaceholder() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }
        if (placeholderBitmap != null) {
            imageView.setImageBitmap(placeholderBitmap);
        }
    }

    public final void loadImage() {
        RemoteMediaClient client = getSession();
        // Without a client, or with one that has no media session, nothing is fetched.
        if (client == null || !client.hasMediaSession()) {
            showPlaceholder();
            return;
        }
        MediaInfo mediaInfo = client.getMediaInfo();
        Uri imageUrl = null;
        if (mediaInfo != null) {
            MediaMetadata metadata = mediaInfo.getMetadata();
            // A picked image is used only if it has a non-null URL; otherwise, and when there is
            // no picker or metadata, the index 0 fallback applies.
            if (imageProvider != null && metadata != null) {
                WebImage image = imageProvider.onPickImage(metadata, hints);
                if (image != null && image.getUrl() != null) {
                    imageUrl = image.getUrl();
                } else {
                    imageUrl = MediaImageUtils.getImageUrl(mediaInfo, 0);
                }
            } else {
                imageUrl = MediaImageUtils.getImageUrl(mediaInfo, 0);
            }
        }
        // A null mediaInfo also ends here, because imageUrl is still null.
        if (imageUrl == null) {
            showPlaceholder();
            return;
        }
        imageFetcher.zzd(imageUrl);
    }

    /**
     * Static accessors that return a given instance's callback, empty view and image view.
     */
    public static zzbt getCallback(CastImageView view) {
        return view.callback;
    }

    public static View getEmptyView(CastImageView view) {
        return view.emptyView;
    }

    public static ImageView getImageView(CastImageView view) {
        return view.imageView;
    }
}
