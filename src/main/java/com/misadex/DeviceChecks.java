/*
 * Detects a television by asking the system UiModeManager for the application context's current
 * mode type.
 */
package com.misadex;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public class DeviceChecks {

    /**
     * Whether the app runs on a television (UI mode type TELEVISION).
     */
    public static boolean isTvDevice() {
        Context context = AppInfo.getApplication();
        // While the application is not yet available, or without the service, the answer is false
        // instead of an error.
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
