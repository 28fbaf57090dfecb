package com.misadex;

import android.os.Build;

public class DeviceUtils {
    /**
     * Checks the model for OPPO anywhere, or the manufacturer for exactly OPPO, ignoring case.
     */
    public static boolean isOppoDevice() {
        String model = Build.MODEL;
        return model != null && model.toUpperCase().contains("OPPO")
                || Build.MANUFACTURER.toUpperCase().compareTo("OPPO") == 0;
    }
}
