package com.misadex;

/**
 * Listener for application lifecycle changes (foreground/background).
 */
public interface LifecycleListener {

    /**
     * Called when the application moves to the background.
     */
    void onBackground();

    /**
     * Called when the application returns to the foreground.
     */
    void onForeground();
}
