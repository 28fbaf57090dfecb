/*
 * Reports display rotation changes: start registers an OrientationEventListener on the application
 * context, and each sensor callback reads the display rotation and calls the IntListener only when
 * it differs from the stored one. stop disables the listener and clears the fields.
 */
package com.misadex;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;
import android.view.WindowManager;

public class ScreenRotationObserver {
    public WindowManager windowManager;
    public IntListener callback;
    public int rotation;
    public OrientationEventListener orientationListener;

    public void start(Context context, final IntListener callback) {
        // Clearing any earlier listener first means repeated start calls never leave two listeners
        // enabled.
        stop();

        final Context applicationContext = context.getApplicationContext();

        this.callback = callback;
        windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        orientationListener = new OrientationEventListener(applicationContext, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int n) {
                final WindowManager windowManager = ScreenRotationObserver.this.windowManager;
                final IntListener callback = ScreenRotationObserver.this.callback;
                // Fields are read at call time, so after stop clears them a late callback does
                // nothing.
                if (ScreenRotationObserver.this.windowManager != null && callback != null) {
                    int n2 = windowManager.getDefaultDisplay().getRotation();
                    if (n2 != rotation) {
                        rotation = n2;
                        callback.onChanged(n2);
                    }
                }
            }
        };
        orientationListener.enable();
        // Seeds the current rotation so only later changes are reported: stored 0 and a new
        // reading of 1 calls onChanged(1) once.
        rotation = windowManager.getDefaultDisplay().getRotation();
    }

    public void stop() {
        OrientationEventListener orientationEventListener = orientationListener;
        if (orientationEventListener != null) orientationEventListener.disable();
        orientationListener = null;
        windowManager = null;
        callback = null;
    }
}
