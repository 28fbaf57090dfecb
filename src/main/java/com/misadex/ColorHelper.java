package com.misadex;

import android.graphics.Color;

/**
 * Tells dark background colours from light ones, so text on them can take the other tone.
 */
public class ColorHelper {

    /** Relative luminance of an ARGB colour, 0 (black) to 1 (white). */
    public static double getLuminance(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255.0;
    }

    public static boolean isDarkColor(double luminance) {
        return luminance < 0.5;
    }
}
