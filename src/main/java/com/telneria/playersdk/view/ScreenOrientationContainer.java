/*
 * Hosts player content in a frame that switches between a full-screen landscape layout and a 16:9
 * portrait layout, and drives the host Activity's requested orientation. A settings observer on
 * the accelerometer-rotation setting and the initial post from init both reach applyAutoRotation,
 * which either pins the orientation through toggleOrientation or hands it to the sensor.
 * Configuration changes are posted to handleConfigurationChange, which updates currentOrientation
 * and displayRotation and calls updateLayoutParams. That call ends by notifying the
 * OrientationChangeListener. Margins saved on entering landscape are restored on leaving it, and
 * the static sLayoutLocked flag stops layout updates for every instance at once.
 */
package com.telneria.playersdk.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misadex.DeviceHelper;
import com.misadex.DisplayUtils2;

import java.lang.ref.WeakReference;

public class ScreenOrientationContainer extends FrameLayout {

    public static final String TAG = ScreenOrientationContainer.class.getSimpleName();

    public OrientationChangeListener orientationChangeListener;
    /**
     * Holds a Configuration.ORIENTATION_* value, not an ActivityInfo constant; set in init and
     * replaced by each handled configuration change.
     */
    public int currentOrientation;
    /**
     * Last Surface.ROTATION_* value seen, compared in handleConfigurationChange so that a 90 to
     * 270 flip, which keeps the orientation, still triggers a relayout.
     */
    public int displayRotation;
    public RotationObserver rotationObserver;
    /**
     * When true, applyAutoRotation does nothing and onConfigurationChanged returns before any
     * layout work.
     */
    public boolean ignoreConfigChange;
    /**
     * Stores the result of DisplayUtils2.isAutoRotateOff from the latest applyAutoRotation call.
     */
    public boolean autoRotateEnabled;
    public OrientationEventListener orientationListener;
    /**
     * Gates the sensor callback in init; the callback clears it after acting once.
     */
    public boolean sensorActive;
    public boolean userOrientationLock;
    /**
     * Margins captured on the first landscape layout and written back on the next portrait layout.
     */
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;
    public boolean supportChangeOrientation;
    public boolean needChangeScreenMode;
    /**
     * Keeps the content observer registered at most once between attach and detach.
     */
    private boolean observerRegistered;
    /**
     * Set once margins are captured, so repeated landscape layouts, which would read the zeroed
     * margins, do not overwrite the saved values.
     */
    private boolean marginsSaved;

    /**
     * Static, so setting it freezes updateLayoutParams in every instance, including its listener
     * notification.
     */
    public static boolean sLayoutLocked;

    /**
     * Forwards changes of the watched system setting to the container while holding it only
     * weakly, so the resolver registration alone does not keep the view alive.
     */
    public static class RotationObserver extends ContentObserver {

        public final WeakReference<ScreenOrientationContainer> containerRef;

        public RotationObserver(ScreenOrientationContainer container, Handler handler) {
            super(handler);
            this.containerRef = new WeakReference<>(container);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            ScreenOrientationContainer container = containerRef.get();
            // With the null handler passed in init, onChange may run off the main thread, so the
            // container posts the actual work.
            if (null != container) {
                container.onRotationSettingChanged();
            }
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged2(int orientation);
    }

    public void setOrientationChangeListener(OrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    public ScreenOrientationContainer(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScreenOrientationContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Posts to the view's queue so that applyAutoRotation, which touches the Activity, runs on the
     * main thread.
     */
    public void onRotationSettingChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                applyAutoRotation();
            }
        });
    }


    /**
     * Runs from every constructor; defaults are set before the edit-mode check, so layout previews
     * still get a portrait, rotation-0 state and a rotation observer object.
     */
    public final void init(Context context) {
        rotationObserver = new RotationObserver(this, null);
        currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        displayRotation = Surface.ROTATION_0;
        supportChangeOrientation = true;
        needChangeScreenMode = true;

        if (isInEditMode()) {
            return;
        }
        if (context instanceof Activity) {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE request starts the view in landscape;
            // sensor-landscape and other values leave it portrait.
            int orientation = ((Activity) context).getRequestedOrientation();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        displayRotation = getDisplayRotation();
        // Deferred until the view's queue runs, so the first auto-rotation decision and the
        // observer registration happen after construction finishes.
        post(new Runnable() {
            @Override
            public void run() {
                applyAutoRotation();
                registerRotationObserver();
            }
        });
        // Not enabled here; whoever enables it must also set sensorActive for the callback to act.
        // Angles are in degrees, with 90 and 270 being the sideways poses.
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(final int i) {
                if (sensorActive) {
                    // True for 46 to 134 and 226 to 314 degrees, that is within 45 degrees of
                    // either sideways pose; for example 100 gives |100-90| = 10.
                    if (Math.abs(i - 90) < 45 || Math.abs(i - 270) < 45) {
                        // When the device turns sideways without a user lock, orientation returns
                        // to the sensor after one second and the listener stops.
                        if (!userOrientationLock) {
                            // The delayed sensor request is skipped only when all three
                            // DeviceHelper checks are true; the listener is disabled either way.
                            if (!DeviceHelper.isLargeScreen(getContext()) || !DeviceHelper.isHuawei() || !DeviceHelper.isMagicWindow(getContext())) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                }, 1000L);
                            }
                            sensorActive = false;
                            orientationListener.disable();
                        }
                    } else {
                        // Near-upright readings, below 45 or above 315 degrees, release a user
                        // lock in the same way.
                        if ((i < 45 || i > 315) && userOrientationLock) {
                            if (!DeviceHelper.isLargeScreen(getContext()) || !DeviceHelper.isHuawei() || !DeviceHelper.isMagicWindow(getContext())) {
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    }
                                }, 1000L);
                            }
                            sensorActive = false;
                            orientationListener.disable();
                        }
                    }
                }
            }
        };
    }

    public boolean isLandscape() {
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Called from both the init post and onAttachedToWindow; the flag prevents a second
     * registration. Descendant URIs of the setting are included.
     */
    private void registerRotationObserver() {
        if (observerRegistered) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        resolver.registerContentObserver(Settings.System.getUriFor(
                Settings.System.ACCELEROMETER_ROTATION), true, rotationObserver);
        observerRegistered = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            registerRotationObserver();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes registerRotationObserver so the resolver stops calling into a detached view;
        // reattaching registers it again.
        if (observerRegistered) {
            getContext().getContentResolver().unregisterContentObserver(rotationObserver);
            observerRegistered = false;
        }
        // The listener is not created in edit mode
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void removeView(View view) {
        // Ignores views that are not direct children of this container.
        if (hasChild(view)) {
            super.removeView(view);
        }
    }

    /**
     * Does nothing unless the context resolves to an Activity and supportChangeOrientation is
     * true.
     */
    public final void setActivityOrientation(Context context, int orientation) {
        // On API 19 only, a ContextWrapper whose base is an Activity is unwrapped one level, and a
        // portrait request there also resets system UI visibility flags.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
                context = ((ContextWrapper) context).getBaseContext();
                if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }
        if (context instanceof Activity) {
            if (isSupportChangeOrientation()) {
                ((Activity) context).setRequestedOrientation(orientation);
            }
        }

    }

    public final boolean hasChild(View child) {
        final int childIndex = indexOfChild(child);
        return childIndex >= 0;
    }

    /**
     * 更新当前布局参数
     */
    public void updateLayoutParams() {
        // Returns before the listener is notified as well.
        if (sLayoutLocked) {
            return;
        }

        try {

            // Landscape fills the parent and drops margins; portrait restores margins and sizes
            // the view to 16:9.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // 横屏恢复布局同时去除marginThis参数
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // Saves only on the first landscape pass, since later passes would read the
                    // zeros written below.
                    if (!marginsSaved) {
                        marginLeft = mlp.leftMargin;
                        marginTop = mlp.topMargin;
                        marginRight = mlp.rightMargin;
                        marginBottom = mlp.bottomMargin;
                        marginsSaved = true;
                    }

                    mlp.leftMargin = mlp.topMargin = mlp.rightMargin = mlp.bottomMargin = 0;
                }
                if (null != lp) {
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(lp);
                    // Immersive mode follows the layout only when needChangeScreenMode is set and
                    // the context is an Activity.
                    if (needChangeScreenMode && getContext() instanceof Activity) {
                        DisplayUtils2.setImmersiveMode((Activity) getContext(), true);
                    }
                }
            } else {
                ViewGroup.LayoutParams lp = getLayoutParams();
                // 竖屏恢复布局同时恢复marginThis参数
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    mlp.leftMargin = marginLeft;
                    mlp.topMargin = marginTop;
                    mlp.rightMargin = marginRight;
                    mlp.bottomMargin = marginBottom;
                    // Clearing the flag lets the next landscape pass capture margins afresh.
                    marginsSaved = false;
                }
                if (null != lp) {
                    int screenWidth = DisplayUtils2.getScreenWidth(getContext());
                    int maxWidth = screenWidth;
                    // On large-screen devices passing the DeviceHelper vendor check, the parent's
                    // width caps the portrait width.
                    if (DeviceHelper.isLargeScreen(getContext()) && DeviceHelper.isHuawei()) {
                        maxWidth = ((View) getParent()).getWidth();
                    }
                    int parentWidth = -1;
                    int parentHeight = -1;
                    ViewParent viewParent = getParent();
                    if (viewParent instanceof View) {
                        parentWidth = ((View) viewParent).getWidth();
                        parentHeight = ((View) viewParent).getHeight();
                    }

                    // For example a 1080 by 1920 parent with maxWidth 1080 gives width 1080 and
                    // height 1080*9/16 = 607, integer division dropping the fraction.
                    if (parentWidth > 0 && parentHeight > 0) {
                        lp.width = Math.min(parentWidth, maxWidth);
                        lp.height = lp.width * 9 / 16;
                    } else {
                        // When the parent has no measured size yet or is not a View, the screen
                        // width is used, narrowed to the parent width if only that is known.
                        int tempW = parentWidth > 0 ? Math.min(screenWidth, parentWidth) : screenWidth;
                        lp.width = tempW;
                        lp.height = tempW * 9 / 16;
                    }

                    setLayoutParams(lp);
                    if (needChangeScreenMode && getContext() instanceof Activity) {

                        DisplayUtils2.setImmersiveMode((Activity) getContext(), false);
                    }
                }
            }
            // Reached from both branches, so the listener hears currentOrientation after every
            // completed layout pass.
            notifyOrientationChanged();
        } catch (Throwable t) {
            // Any throwable is printed and swallowed; a failure before notifyOrientationChanged
            // skips the notification.
            t.printStackTrace();
        }
    }

    @SuppressLint("SwitchIntDef")
    public int getDisplayRotation() {
        Context context = getContext();
        // 获取activity context
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null && ((ContextWrapper) context).getBaseContext() instanceof Activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        if (context instanceof Activity) {

            int rotation = 0;
            try {

                rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            switch (rotation) {
                case Surface.ROTATION_90:
                    return Surface.ROTATION_90;
                case Surface.ROTATION_180:
                    return Surface.ROTATION_180;
                case Surface.ROTATION_270:
                    return Surface.ROTATION_270;
                case Surface.ROTATION_0:
                default:
                    return Surface.ROTATION_0;
            }
        }
        return Surface.ROTATION_0;
    }

    /**
     * 监听自动旋转或停用
     */
    public void applyAutoRotation() {
        // Skipped for non-Activity contexts, while ignoreConfigChange is set, or when orientation
        // changes are unsupported.
        if (getContext() instanceof Activity && !ignoreConfigChange) {
            if (isSupportChangeOrientation()) {
                autoRotateEnabled = DisplayUtils2.isAutoRotateOff(getContext());
                // A true result pins the orientation to the current layout via toggleOrientation;
                // false returns control to the sensor.
                if (autoRotateEnabled) {
                    toggleOrientation();
                } else {
                    setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ignoreConfigChange) {
            return;
        }
        android.util.Log.i("onConfigurationChanged", "onConfigurationChanged "+newConfig.orientation);
        // Posted so that handling runs on a later pass of the view's message queue rather than
        // inside the configuration callback.
        post(new Runnable() {
            @Override
            public void run() {
                android.util.Log.i("onConfigurationChanged", "onConfigurationChanged 11 "+newConfig.orientation);
                handleConfigurationChange(newConfig);
            }
        });
    }

    public void handleConfigurationChange(Configuration newConfig) {
        // On devices passing the vendor check with a large or normal layout, every configuration
        // change relayouts even if nothing compared below differs.
        boolean isVivoLayout = false;
        if (DeviceHelper.isVivo()){
            isVivoLayout = DeviceHelper.isLargeLayout(getContext()) || DeviceHelper.isNormalLayout(getContext());
        }
        int displayNewRotation = getDisplayRotation();
        // Otherwise relayout happens only when orientation or display rotation changed, for
        // example landscape at ROTATION_90 to landscape at ROTATION_270.
        if (isVivoLayout || newConfig.orientation != currentOrientation || this.displayRotation != displayNewRotation) {
            currentOrientation = newConfig.orientation;
            this.displayRotation = displayNewRotation;
            android.util.Log.i("onConfigurationChanged", "onConfigurationChanged 22 "+newConfig.orientation + " " + currentOrientation);
            // On large-screen devices passing the vendor check, relayout waits one more queue pass
            // before reading the parent width in updateLayoutParams.
            if (DeviceHelper.isLargeScreen(getContext()) && DeviceHelper.isHuawei()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateLayoutParams();
                    }
                });
            } else {
                updateLayoutParams();
            }
        }
    }

    public final void notifyOrientationChanged() {
        android.util.Log.i("onConfigurationChanged", "onConfigurationChanged 33 "+displayRotation + " " + currentOrientation);
        if (orientationChangeListener != null) {
            orientationChangeListener.onOrientationChanged2(currentOrientation);
        }
    }

    /**
     * Keeps the current orientation rather than switching it: landscape becomes sensor-landscape,
     * anything else becomes fixed portrait.
     */
    public final void toggleOrientation() {
        if (isLandscape()) {
            setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setActivityOrientation(getContext(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Checked by setActivityOrientation and applyAutoRotation; false blocks every
     * requested-orientation change made by this view.
     */
    public void setSupportChangeOrientation(boolean is) {
        this.supportChangeOrientation = is;
    }

    public final boolean isSupportChangeOrientation() {
        return this.supportChangeOrientation;
    }

    public void setNeedChangeScreenMode(boolean is) {
        this.needChangeScreenMode = is;
    }

}
