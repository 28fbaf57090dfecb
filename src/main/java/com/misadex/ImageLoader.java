package com.misadex;

import android.view.View;

/**
 * Entry point for image requests built with ImageRequestConfig; they are handed to the Glide
 * loader.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private final Listener loader = new GlideImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void display(View view, ImageRequestConfig config) {
        loader.onViewBound(view, config);
    }
}
