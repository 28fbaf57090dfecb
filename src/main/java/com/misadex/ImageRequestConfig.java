/*
 * Holds the settings for one image load and turns builder choices into a Glide RequestOptions.
 * Callers fill a Builder through its chained setters, then build() creates a config and calls
 * applyBuilder. applyBuilder folds the resize, transformation, placeholder, error and animation
 * settings into one RequestOptions and copies the other values, such as url, uri, bitmap, priority
 * and listeners, across unchanged. Many builder fields, including uri, bitmap, crossFade,
 * circleCrop, transformation and animate, have no chained setter and are set directly as public
 * fields.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageRequestConfig {

    public String url;

    public int fallbackResId;

    public Uri uri;

    public Bitmap bitmap;

    public boolean crossFade;

    public int priority;

    public boolean centerInside;

    public boolean fitCenter;

    public boolean preload;

    public boolean skipMemoryCache;

    public float thumbnail;

    public Object tag;

    public List<RequestListener> listeners;

    /**
     * Built fresh by applyBuilder; it is the only field that merges several builder settings
     * instead of copying one.
     */
    public RequestOptions requestOptions;

    public String getUrl() {
        return url;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isCenterInside() {
        return centerInside;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public float getThumbnail() {
        return thumbnail;
    }

    public Object getTag() {
        return tag;
    }

    public List<RequestListener> getListeners() {
        return listeners;
    }

    public RequestOptions getRequestOptions() {
        return requestOptions;
    }


    /**
     * Leaves every field at its Java default; build() fills them through applyBuilder.
     */
    public ImageRequestConfig() {

    }

    /**
     * CheckResult is suppressed because the value returned by each RequestOptions call is dropped,
     * and the calls are relied on to change options themselves.
     */
    @SuppressLint("CheckResult")
    public void applyBuilder(Builder builder) {
        RequestOptions options = new RequestOptions();
        // An override is applied only when both sides are positive, so resize(200, 0) leaves the
        // size untouched.
        if (Builder.getResizeWidth(builder) > 0 && Builder.getResizeHeight(builder) > 0) {
            options.override(Builder.getResizeWidth(builder), Builder.getResizeHeight(builder));
        }
        // At most one transformation is applied, in this order of priority: an explicit
        // transformation, then circleCrop, then a positive radius, which center-crops before
        // rounding the corners. For example, circleCrop together with radius 8 gives only a
        // circle.
        if (Builder.getTransformation(builder) != null) {
            options.transform(Builder.getTransformation(builder));
        } else if (Builder.isCircleCrop(builder)) {
            options.transform(new CircleCrop());
        } else if (Builder.getRadius(builder) > 0) {
            options.transform(new MultiTransformation(new CenterCrop(),
                    new RoundedCorners(Builder.getRadius(builder))));
        }
        // The resource placeholder and the drawable placeholder are applied in turn, so when both
        // are set the drawable call comes last.
        if (Builder.getPlaceholderResId(builder) > 0) {
            options.placeholder(Builder.getPlaceholderResId(builder));
        }
        if (Builder.getPlaceholderDrawable(builder) != null) {
            options.placeholder(Builder.getPlaceholderDrawable(builder));
        }
        // The error image follows the same order: resource id first, then drawable.
        if (Builder.getErrorResId(builder) > 0) {
            options.error(Builder.getErrorResId(builder));
        }
        if (Builder.getErrorDrawable(builder) != null) {
            options.error(Builder.getErrorDrawable(builder));
        }
        // animate defaults to false and has no chained setter, so dontAnimate is applied unless
        // the builder's field is set to true directly.
        if (!Builder.isAnimate(builder)) {
            options.dontAnimate();
        }

        // From here on, values are copied as they are; only requestOptions is derived.
        url = builder.url;

        fallbackResId = Builder.getFallbackResId(builder);

        uri = Builder.getUri(builder);

        bitmap = builder.bitmap;

        crossFade = Builder.isCrossFade(builder);

        priority = Builder.getPriority(builder);

        // Assigns the builder's own list instance, so the builder and this config share it.
        listeners = Builder.getListeners(builder);

        requestOptions = options;

        centerInside = Builder.isCenterInside(builder);

        fitCenter = Builder.isFitCenter(builder);

        preload = Builder.isPreload(builder);

        skipMemoryCache = Builder.isSkipMemoryCache(builder);

        thumbnail = Builder.getThumbnail(builder);

        tag = Builder.getTag(builder);
    }

    /**
     * Mutable collector whose chained setters return this. Fields start at Java defaults, so
     * radius 0 and a 0x0 resize mean no rounding and no override.
     */
    public static class Builder {

        public String url;

        public int fallbackResId;

        public Uri uri;

        public Bitmap bitmap;

        public boolean crossFade;

        public int priority;

        public boolean centerInside;

        public boolean fitCenter;

        public boolean preload;

        public boolean skipMemoryCache;

        public float thumbnail;

        public Object tag;

        public List<RequestListener> listeners;

        public int resizeWidth;

        public int resizeHeight;

        public int placeholderResId;

        public Drawable placeholderDrawable;

        public int errorResId;

        public Drawable errorDrawable;

        public Transformation transformation;

        public boolean circleCrop;

        public int radius;

        public boolean animate;


        /**
         * These static accessors take the builder as an argument and return its field unchanged;
         * applyBuilder reads the builder through them.
         */
        public static int getFallbackResId(Builder builder) {
            return builder.fallbackResId;
        }

        public static Uri getUri(Builder builder) {
            return builder.uri;
        }

        public static boolean isCrossFade(Builder builder) {
            return builder.crossFade;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static boolean isCenterInside(Builder builder) {
            return builder.centerInside;
        }

        public static boolean isFitCenter(Builder builder) {
            return builder.fitCenter;
        }

        public static boolean isPreload(Builder builder) {
            return builder.preload;
        }

        public static boolean isSkipMemoryCache(Builder builder) {
            return builder.skipMemoryCache;
        }

        public static float getThumbnail(Builder builder) {
            return builder.thumbnail;
        }

        public static Object getTag(Builder builder) {
            return builder.tag;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static Bitmap getBitmap(Builder builder) {
            return builder.bitmap;
        }

        public static int getResizeWidth(Builder builder) {
            return builder.resizeWidth;
        }

        public static int getResizeHeight(Builder builder) {
            return builder.resizeHeight;
        }

        public static int getRadius(Builder builder) {
            return builder.radius;
        }

        public static int getErrorResId(Builder builder) {
            return builder.errorResId;
        }

        public static int getPlaceholderResId(Builder builder) {
            return builder.placeholderResId;
        }

        public static boolean isCircleCrop(Builder builder) {
            return builder.circleCrop;

        }

        public static Drawable getErrorDrawable(Builder builder) {
            return builder.errorDrawable;
        }

        public static Drawable getPlaceholderDrawable(Builder builder) {
            return builder.placeholderDrawable;
        }

        public static Transformation getTransformation(Builder builder) {
            return builder.transformation;
        }

        public static boolean isAnimate(Builder builder) {
            return builder.animate;
        }

        /**
         * Returns a raw List, the same instance the builder holds.
         */
        public static List getListeners(Builder builder) {
            return builder.listeners;
        }


        public Builder load(final String url) {
            this.url = url;
            return this;
        }

        /**
         * applyBuilder ignores resource ids of 0 or less.
         */
        public Builder placeholder(int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        /**
         * A null drawable is skipped by applyBuilder, leaving the resource id, if any, in effect.
         */
        public Builder placeholder(Drawable placeholderDrawable) {
            this.placeholderDrawable = placeholderDrawable;
            return this;
        }

        /**
         * As with placeholders, applyBuilder ignores an id of 0 or less.
         */
        public Builder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder error(Drawable errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * Takes effect only when positive and when neither transformation nor circleCrop is set.
         */
        public Builder radius(int radius) {
            this.radius = radius;
            return this;
        }

        /**
         * applyBuilder applies the override only when both values are positive.
         */
        public Builder resize(int resizeWidth, int resizeHeight) {
            this.resizeWidth = resizeWidth;
            this.resizeHeight = resizeHeight;
            return this;
        }


        /**
         * Each call creates a separate config with its own RequestOptions, built from the
         * builder's current values.
         */
        public ImageRequestConfig build() {
            ImageRequestConfig config = new ImageRequestConfig();
            config.applyBuilder(this);
            return config;
        }
    }

}
