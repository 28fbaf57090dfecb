// Stand-in for the banner library's image loader (com.dale.banner, not served by any registry):
// the app subclasses it to make each page's ImageView and fill it.
package com.dale.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context, Object path) {
        return new ImageView(context);
    }
}
