/*
 * Glide-backed Listener. onViewBound turns an ImageRequestConfig into a Glide request for a view,
 * onReset clears Glide's memory cache, and onIndexChanged forwards a trim level to Glide. Glide
 * failures in each method are caught and logged through TelneRiaLogger rather than thrown.
 * onViewBound takes the request type, source, options, caching, thumbnail and listeners from the
 * config, then either submits the request or loads it into an ImageView.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.zensatro.chinatv.iptv.TelneRiaApp;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;

import java.util.List;

public class GlideImageLoader implements Listener {
    public static final String TAG = GlideImageLoader.class.getSimpleName();

    @Override
    public void onReset() {
        // Uses the application instance, so the shared Glide memory cache is cleared whatever
        // context loaded the images.
        try {
            Glide.get(TelneRiaApp.getApp()).clearMemory();
        } catch (Throwable throwable) {
            TelneRiaLogger.debug(TAG, Log.getStackTraceString(throwable));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewBound(View view, ImageRequestConfig config) {
        // 检查View和配置是否存在
        if (view == null || config == null) {
            TelneRiaLogger.debug(TAG, "View | DSJImgLoaderConfig is null !");
            return;
        }

        // 检查Context是否存在
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        // 获取相关配置
        String url = config.getUrl();
        int resourceId = config.getFallbackResId();
        Uri uri = config.getUri();
        Bitmap bitmap = config.getBitmap();
        int crossidea = config.getPriority();
        BaseRequestOptions options = config.getRequestOptions();
        boolean isMemoryCache = config.isSkipMemoryCache();
        boolean isThumbCache = config.isPreload();

        // 获取Glide请求构建者
        RequestBuilder builder = null;
        // The request type follows the config flags in order: isSkipMemoryCache true gives a GIF
        // request, otherwise isPreload true gives a Bitmap request, otherwise a Drawable request.
        try {
            // An Application context goes straight to Glide; any other context must resolve to a
            // live activity first.
            if (context instanceof Application) {
                if (isMemoryCache) {
                    builder = Glide.with(context).asGif();
                } else if (isThumbCache) {
                    builder = Glide.with(context).asBitmap();
                } else {
                    builder = Glide.with(context).asDrawable();
                }
            } else {
                Activity activity = DisplayUtil.getActivity(context);
                // Glide.with rejects a destroyed activity, so the load is dropped here instead.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    TelneRiaLogger.debug(TAG, "Activity is null or finishing or desteoyed !");
                    return;
                }

                if (isMemoryCache) {
                    builder = Glide.with(activity).asGif();
                } else if (isThumbCache) {
                    builder = Glide.with(activity).asBitmap();
                } else {
                    builder = Glide.with(activity).asDrawable();
                }
            }
        } catch (Throwable throwable) {
            TelneRiaLogger.error(throwable);
        }

        // 检查Glide请求构建者是否为null
        if (builder == null) {
            return;
        }

        // 设置加载源
        if (config.getTag() instanceof GlideUrl) {
            builder.load((GlideUrl) config.getTag());
        } else if (!TextUtils.isEmpty(url)) {
            builder.load(url);
        } else if (resourceId > 0) {
            builder.load(resourceId);
        } else if (uri != null) {
            builder.load(uri);
        } else {
            builder.load(bitmap);
        }

        // 设置Glide配置信息
        if (options != null) {
            // Animation is switched off on the config's options before they are merged into the
            // request.
            options.dontAnimate();
            builder.apply(options);
        }

        // 设置淡入过渡效果
        if (crossidea > 0) {
            builder.transition(DrawableTransitionOptions.withCrossFade(crossidea));
        }

        // 设置图片加载策略以及缩略图
        if (!config.isCenterInside()) {
            builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        } else {
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        builder.skipMemoryCache(config.isCrossFade());

        // The thumbnail value is a size multiplier, and any positive value requests a scaled-down
        // preview load alongside the full one.
        if (config.getThumbnail() > 0.0f) {
            builder.thumbnail(config.getThumbnail());
        }

        // 监听图片加载过程
        List<RequestListener> requestListeners = config.getListeners();
        if (requestListeners != null && !requestListeners.isEmpty()) {
            // Listeners are added in list order; a null or empty list adds none.
            for (RequestListener listener: requestListeners) {
                builder.addListener(listener);
            }
        }

        // 显示图片
        if (config.isFitCenter()) {
            builder.submit();
        } else {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                try {
                    builder.into(imageView);
                } catch (Throwable throwable) {
                    TelneRiaLogger.debug(TAG, Log.getStackTraceString(throwable));
                }
            } else {
                TelneRiaLogger.debug(TAG, "Other Type View should be handled !");
            }
        }
    }

    @Override
    public void onIndexChanged(int level) {
        try {
            // Level 20 first clears the memory cache entirely. Every level, 20 included, is then
            // passed to trimMemory.
            if (level == 20) {
                Glide.get(TelneRiaApp.getApp()).clearMemory();
            }
            Glide.get(TelneRiaApp.getApp()).trimMemory(level);
        } catch (Throwable throwable) {
            TelneRiaLogger.debug(TAG, Log.getStackTraceString(throwable));
        }
    }

}
