/*
 * Wraps Glide so each public method chooses RequestOptions (center crop, fit center, rounded or
 * circle crop, fixed size, placeholders) and passes them to into. into applies them, plus the
 * optional cross-fade. Several methods are aliases that forward to the same loadImage overloads.
 * Every request first goes through usable, so a null view, or one whose activity is finishing or
 * destroyed, is skipped without a load.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.metaldatabank.iccrelog.dnt.R;

import android.graphics.drawable.Drawable;

/**
 * Loads pictures into image views with Glide: plain, sized, rounded, circular (avatars). The
 * trailing flag of most calls fades the picture in.
 */
public class ImageLoader2 {

    /**
     * Resource loads skip into, so they get no options and no fade.
     */
    public static void load(ImageView view, int resId) {
        if (usable(view)) {
            Glide.with(view).load(resId).into(view);
        }
    }

    public static void load(ImageView view, String url) {
        load(view, url, false);
    }

    public static void load(ImageView view, String url, boolean crossFade) {
        into(view, url, new RequestOptions(), crossFade);
    }

    public static void load(ImageView view, String url, int width, int height, boolean crossFade) {
        loadImage(view, url, width, height, crossFade);
    }

    public static void loadImage(ImageView view, String url, boolean crossFade) {
        into(view, url, new RequestOptions().centerCrop(), crossFade);
    }

    public static void loadImage(ImageView view, String url, int radius, boolean crossFade) {
        RequestOptions options = new RequestOptions();
        // A radius of 0 or less falls back to a plain center crop; otherwise the crop runs first
        // and the corners are rounded on the cropped image.
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        } else {
            options = options.centerCrop();
        }
        into(view, url, options, crossFade);
    }

    public static void loadImage(ImageView view, String url, int width, int height, boolean crossFade) {
        RequestOptions options = new RequestOptions().centerCrop();
        // The override applies only when both sides are positive; e.g. 300 by 0 loads at the
        // view's own size.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        into(view, url, options, crossFade);
    }

    public static void loadImageSized(ImageView view, String url, int width, int height, boolean crossFade) {
        loadImage(view, url, width, height, crossFade);
    }

    public static void loadResizedImage(ImageView view, String url, int width, int height, boolean crossFade) {
        loadImage(view, url, width, height, crossFade);
    }

    public static void loadWithSize(ImageView view, String url, int width, int height, boolean crossFade) {
        loadImage(view, url, width, height, crossFade);
    }

    public static void loadRounded(ImageView view, String url, int radius, boolean crossFade) {
        loadImage(view, url, radius, crossFade);
    }

    public static void loadRoundedImage(ImageView view, String url, int radius, boolean crossFade) {
        loadImage(view, url, radius, crossFade);
    }

    public static void loadPosterImage(ImageView view, String url, boolean crossFade) {
        // The default vertical poster shows while loading and again if the load fails.
        into(view, url, new RequestOptions().centerCrop().placeholder(R.drawable.ic_default_vertical)
                .error(R.drawable.ic_default_vertical), crossFade);
    }

    public static void loadBackdropImage(ImageView view, String url, boolean fitCenter, boolean crossFade) {
        // fitCenter shows the whole image inside the view; otherwise it is cropped to fill.
        into(view, url, fitCenter ? new RequestOptions().fitCenter() : new RequestOptions().centerCrop(), crossFade);
    }

    public static void loadIconImage(ImageView view, String url) {
        into(view, url, new RequestOptions().fitCenter(), false);
    }

    public static void loadAvatar(ImageView view, String url) {
        // An empty url sets the default avatar directly, without Glide and without the usable
        // check.
        if (TextUtils.isEmpty(url)) {
            if (view != null) {
                view.setImageResource(R.drawable.ic_head_default);
            }
            return;
        }
        into(view, url, new RequestOptions().transform(new CircleCrop())
                .placeholder(R.drawable.ic_head_default).error(R.drawable.ic_head_default), false);
    }

    /**
     * Shared path for every url load: check the view, apply the options, add the fade if asked,
     * then load into the view.
     */
    private static void into(ImageView view, String url, RequestOptions options, boolean crossFade) {
        if (!usable(view)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(view).load(url).apply(options);
        if (crossFade) {
            request = request.transition(DrawableTransitionOptions.withCrossFade());
        }
        request.into(view);
    }

    /**
     * Glide refuses a view whose activity is already finishing or destroyed.
     */
    private static boolean usable(ImageView view) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        Activity activity = DisplayUtil.getActivity(context);
        // When no activity is found for the context, the view is treated as usable.
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }
}
