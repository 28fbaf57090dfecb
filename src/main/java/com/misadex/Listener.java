/*
 * Callback interface for index changes, resets and binding a view to an ImageRequestConfig.
 */
package com.misadex;

import android.view.View;

public interface Listener {
    void onIndexChanged(int reload);

    void onReset();

    void onViewBound(View messageView, ImageRequestConfig position);
}
