package com.misadex;

/**
 * Build flavors. This build (product Vod_delight, simplified Chinese) is the plain one: neither
 * preset ad flavor nor the traditional-Chinese flavor.
 */
public class FlavorUtils {

    public static boolean isFirstPresetFlavor() {
        return false;
    }

    public static boolean isSecondPresetFlavor() {
        return false;
    }

    public static boolean isTraditionalChineseFlavor() {
        return false;
    }
}
