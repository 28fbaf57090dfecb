/*
 * Callback that receives the fullscreen and lock states together in a single call.
 */
package com.misadex;

public interface StateListener {
    void onStateChanged(boolean isFullScreen, boolean isLocked);
}
