package com.misadex;

import android.graphics.Bitmap;

/**
 * Keeps the artwork loaded for a cast session, one bitmap a slot, and counts the updates its
 * callbacks ask for.
 */
public class SessionNotifier {
    public static int defaultState = 0;

    private final Bitmap[] artwork = new Bitmap[4];
    private int updates;
    private boolean forced;

    public static void notifyBitmap(SessionNotifier notifier, Bitmap bitmap, int slot) {
        notifier.artwork[slot] = bitmap;
        notifier.notifyUpdate(false);
    }

    public static void updateArtwork(SessionNotifier notifier, Bitmap bitmap, int slot) {
        notifier.artwork[slot] = bitmap;
        notifier.notifyUpdate(true);
    }

    public void notifyUpdate(boolean force) {
        updates++;
        forced |= force;
    }
}
