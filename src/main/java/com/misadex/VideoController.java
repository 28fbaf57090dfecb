package com.misadex;

/**
 * The control side of the player: shows and hides the controls, locks them, runs the progress
 * updates and the fade-out, switches full screen and mute, and knows the screen cutout.
 */
public interface VideoController {

    void onPause();

    void onResume();

    boolean isShowing();

    void setLocked(boolean locked);

    boolean isLocked();

    void release();

    void onDestroy();

    void hide();

    void show();

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    void toggleMute();

    boolean hasCutout();

    int getCutoutHeight();

    void startProgressUpdate();

    void stopProgressUpdate();

    void startFadeOut();

    void stopFadeOut();
}
