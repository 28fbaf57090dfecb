package com.misadex;

/**
 * Whether the player's picture-in-picture window was left (reset when the app comes back to the
 * foreground).
 */
public class PictureInPictureHelper {

    private static volatile boolean exitedPip;

    public static void setExitedPip(boolean exited) {
        exitedPip = exited;
    }
}
