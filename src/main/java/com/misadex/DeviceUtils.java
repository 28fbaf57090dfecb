/*
 * Answers two device questions from static state. One is whether the system UI mode is television,
 * where a missing context gives false. The other is whether the model contains OPPO or the
 * manufacturer equals OPPO, ignoring case.
 */
package com.misadex;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public class DeviceUtils {
    /**
     * True when the app runs on a television (the system's UI mode says so).
     */
    public static boolean isTvDevice() {
        Context context = AppContext.getContext();
        UiModeManager uiModeManager = context == null ? null : (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isOppoDevice() {
        String model = Build.MODEL;
        // && binds before ||, so either test alone is enough.
        return model != null && model.toUpperCase().contains("OPPO")
                || Build.MANUFACTURER.toUpperCase().compareTo("OPPO") == 0;
    }
}
