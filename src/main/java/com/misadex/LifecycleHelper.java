/*
 * Relays app lifecycle events to FrontBackgroundMonitor. register builds one shared listener on
 * its first call and passes it to ConfigDefaults.register. That listener's callbacks set the
 * foreground flag and send the matching notification, but only after AppContextProvider reports
 * that it is initialized.
 */
package com.misadex;

public class LifecycleHelper {

    public static LifecycleListener lifecycleListener;

    public static void register() {
        // The listener is created only once, yet ConfigDefaults.register receives it on every
        // register() call.
        if (lifecycleListener == null) {
            lifecycleListener = new LifecycleListener() {
                @Override
                public void onBackground() {
                    onBackground2();
                }

                @Override
                public void onForeground() {
                    onForeground2();
                }
            };
        }
        ConfigDefaults.register(lifecycleListener);
    }

    public static void onForeground2() {
        if (AppContextProvider.isInitialized()) {
            FrontBackgroundMonitor.isForeground = true;
            // Coming to the foreground also clears the exited-PiP flag, before listeners are told.
            PictureInPictureHelper.setExitedPip(false);
            FrontBackgroundMonitor.notifyFront();
        }
    }

    public static void onBackground2() {
        if (AppContextProvider.isInitialized()) {
            FrontBackgroundMonitor.isForeground = false;
            FrontBackgroundMonitor.notifyBackground();
        }
    }
}
