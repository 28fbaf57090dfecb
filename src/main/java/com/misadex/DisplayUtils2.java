/*
 * Static helpers read the screen size in pixels from the context's display metrics, check whether
 * system auto-rotate is off, and switch an activity between an immersive full-screen layout and
 * normal system bars. Each method stands alone, and they share no state.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtils2 {

    /**
     * Reads widthPixels from the resources' DisplayMetrics. Any exception gives -1, so callers
     * must treat a negative width as unknown.
     */
    public static int getScreenWidth(Context context) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int width = dm.widthPixels;
            return width;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Works like getScreenWidth but returns heightPixels, again with -1 when reading the metrics
     * throws.
     */
    public static int getScreenHeight(Context context) {
        try {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            return dm.heightPixels;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * A stored ACCELEROMETER_ROTATION of 0 returns true. Any other value returns false, and so
     * does a missing setting, whose stack trace is printed.
     */
    public static boolean isAutoRotateOff(Context context) {
        boolean result = false;
        try {
            if (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION)
                    == 0) {
                // 系统自动旋转关闭
                return true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Returns at once for a null, finishing or destroyed activity. It starts from the decor view's
     * current system UI flags so unrelated bits survive, then sets or clears the full-screen and
     * hide-navigation flags, FLAG_LAYOUT_NO_LIMITS and, on Android P and later, the cutout mode.
     * Any Throwable is swallowed.
     */
    public static void setImmersiveMode(Activity activity, boolean isImmersive) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            if (isImmersive) {
                int newUiOptions = uiOptions | View.SYSTEM_UI_FLAG_FULLSCREEN; // 隐藏状态栏
                newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // 隐藏导航栏
                newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // With IMMERSIVE_STICKY, bars revealed by a swipe stay transient and hide again by
                // themselves.
                newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    // SHORT_EDGES lets the window lay out into the display cutout on the short
                    // edges of the screen.
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    activity.getWindow().setAttributes(lp);
                }

                uiOptions = newUiOptions;
            } else {
                int newUiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_FULLSCREEN; // 取消隐藏状态栏
                newUiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; // 取消隐藏导航栏
                newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                newUiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
                    activity.getWindow().setAttributes(lp);
                }

                uiOptions = newUiOptions;
            }
            // Both branches only compute flags, so this single call is what applies the result to
            // the decor view.
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Throwable e) {
            // ignore
        }
    }



}
