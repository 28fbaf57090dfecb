package com.misadex;

/**
 * The activation gate of the gated build variant: there, the app opens only for members (others go
 * to the activation-code screen) and the invite pages are closed. This build is not that variant.
 */
public class AppGate {

    private static final boolean GATED_VARIANT = false;

    /** True when the gate is in use: after a login a member goes home, anyone else to the gate. */
    public static boolean isReady() {
        return GATED_VARIANT;
    }

    /** True when the gated variant closes the invite pages. */
    public static boolean isBlocked() {
        return GATED_VARIANT;
    }
}
