/*
 * Static helpers that style an activity's window so content draws behind the status and navigation
 * bars. The make*Translucent methods strip insets from the decor's first child and hide the system
 * bar background views by zeroing their horizontal scale. They also add their own id-tagged views
 * at the top or bottom of the decor, which the set*ViewColor methods later recolor by id. The
 * navigation variant tracks the system navigation bar's laid-out height in a LiveData kept as a
 * decor tag and resizes its view from it. The remaining methods toggle window flags, system UI
 * visibility and content padding directly.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SystemBarUtils {



    /**
     * 设置底部导航栏的背景
     *
     * @param activity  Activity对象
     * @param navigationColor  导航的颜色值
     */
    public static void setNavigationBarViewColor(final Activity activity, int navigationColor){
        View decorView = activity.getWindow().getDecorView();
        // Finds the view added by makeNavigationBarTranslucent; before that call the view is
        // absent and the method does nothing.
        View view = decorView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.navigation_bar_view);
        if (view!=null){
            // android版本不高于6.0，且设置的颜色为透明，则使用半透明黑色
            if (navigationColor==Color.TRANSPARENT && Build.VERSION.SDK_INT<=Build.VERSION_CODES.M){
                navigationColor = 0x7F000000;
            }
            view.setBackgroundColor(navigationColor);
        }
    }

    /**
     * 设置状态栏（如果透明状态栏已经生效）
     *
     * @param activity  Activity对象
     * @param statusBarColor  状态栏的颜色值
     */
    public static void setStatusBarViewColor(final Activity activity, int statusBarColor){
        View decorView = activity.getWindow().getDecorView();
        // Finds the view added by makeStatusBarTranslucent; without that call this is a no-op.
        View view = decorView.findViewById(com.metaldatabank.iccrelog.dnt.R.id.status_bar_view);
        if (view!=null){
            // android版本不高于6.0，且设置的颜色为透明，则使用半透明黑色
            if (statusBarColor==Color.TRANSPARENT && Build.VERSION.SDK_INT<=Build.VERSION_CODES.M){
                statusBarColor = 0x7F000000;
            }
            view.setBackgroundColor(statusBarColor);
        }
    }


    /**
     * 直接设置Window的状态栏颜色
     * @param activity  Activity对象
     * @param statusBarColor  状态栏的颜色值
     */
    public static void setStatusBarColor2(Activity activity, int statusBarColor) {
        // Unlike setStatusBarViewColor, this does not touch the added status_bar_view.
        activity.getWindow().setStatusBarColor(statusBarColor);
    }

    /**
     * 设置全屏显示
     */
    public static void setFullScreen(Activity act) {
        WindowManager.LayoutParams param = act.getWindow().getAttributes();
        // The flag is ORed into the current params, and setAttributes must be called for the
        // window to apply the change.
        param.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        act.getWindow().setAttributes(param);
    }

    /**
     * 清除全屏
     */
    public static void clearFullScreen(Activity act) {
        WindowManager.LayoutParams param = act.getWindow().getAttributes();
        // Clears only the fullscreen bit; every other window flag keeps its value.
        param.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        act.getWindow().setAttributes(param);
    }

    /**
     * 返回状态栏高度，无法获取时返回0
     */
    @SuppressLint("InternalInsetResource")
    public static int getStatusBarHeight(Activity activity){
        if (activity!=null){
            // Asks the platform package for its own status_bar_height dimension. getIdentifier
            // returns 0 when no such resource exists, so that case falls through to 0.
            int  resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                // Returned in pixels, already scaled for screen density.
                return activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    /**
     * 内容页面避开状态栏
     * @param activity
     * @param isTranslucent  是否状态栏设置了透明效果
     */
    public static void setFitStatusBarPadding(Activity activity, boolean isTranslucent){
        if (activity!=null){
            // content view
            ViewGroup contentVG = activity.findViewById(android.R.id.content);
            if (isTranslucent){
                // 透明状态栏，添加statusBar高度的上padding
                contentVG.setPadding(0,getStatusBarHeight(activity),0,contentVG.getPaddingBottom());
            }else {
                contentVG.setPadding(0,0,0,contentVG.getPaddingBottom());
            }
        }
    }

    /**
     * 通过该方法来设置状态栏透明效果
     */
    public static void makeStatusBarTranslucent(Activity activity){
        if (activity!=null){
            // window
            Window window=activity.getWindow();
            View topView = window.getDecorView();
            // window's decor
            if (topView instanceof ViewGroup){
                ViewGroup decorVG = (ViewGroup)topView;
                // Takes the decor's first child and attaches a listener to it directly, so this
                // expects the content view to be set already.
                final View view = decorVG.getChildAt(0);
                // add listener
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Runs after every layout of that child, stripping any top margin or top
                        // padding that has appeared so content keeps starting at the window's top
                        // edge.
                        ViewGroup.LayoutParams params1 = view.getLayoutParams();
                        if (params1 instanceof FrameLayout.LayoutParams){
                            // layout params
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)params1;
                            // remove margin
                            if (params.topMargin>0){
                                params.topMargin=0;
                                // Re-setting the params applies the zeroed margin and triggers
                                // another layout, which then finds a margin of 0 and stops.
                                v.setLayoutParams(params);
                            }
                        }
                        // remove padding
                        if (view.getPaddingTop()>0){
                            view.setPadding(0,0,0,view.getPaddingBottom());
                            ViewGroup contentVG = activity.findViewById(android.R.id.content);
                            // Content is laid out again so it follows its parent's new padding.
                            contentVG.requestLayout();
                        }
                    }
                });
                // content view
                ViewGroup contentVG = activity.findViewById(android.R.id.content);
                // remove padding
                contentVG.setPadding(0,0,0,contentVG.getPaddingBottom());
                // 给Window添加的view，添加id,便于后期修改
                View fakeStatusBarView = decorVG.findViewById(com.metaldatabank.iccrelog.dnt.R.id.status_bar_view);
                // Reuses an existing view with this id, so repeated calls don't stack duplicate
                // bars.
                if (fakeStatusBarView==null){
                    fakeStatusBarView= new View(window.getContext());
                }
                fakeStatusBarView.setId(com.metaldatabank.iccrelog.dnt.R.id.status_bar_view);
                // The height is fixed at call time from getStatusBarHeight and is 0 if that lookup
                // fails.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getStatusBarHeight(activity));
                params.gravity = Gravity.TOP;
                fakeStatusBarView.setLayoutParams(params);
                if (fakeStatusBarView.getParent()==null){
                    decorVG.addView(fakeStatusBarView);
                }
                // A ViewGroup holds a single hierarchy listener, so this replaces any earlier one.
                decorVG.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child != null && child.getId() == android.R.id.statusBarBackground) {
                            // Zero horizontal scale makes the system status bar background
                            // invisible while leaving it in the hierarchy, so the added view's
                            // color shows instead.
                            child.setScaleX(0f);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
                // Starts the added view transparent, which on API 23 and lower becomes the
                // half-opaque black chosen in setStatusBarViewColor.
                setStatusBarViewColor(activity, Color.TRANSPARENT);
            }
        }
    }

    /**
     * 通过该方法来设置导航栏透明效果
     */
    public static void makeNavigationBarTranslucent(Activity activity){
        if (activity!=null){
            // window
            Window window=activity.getWindow();
            View topView = window.getDecorView();
            // window's decor
            if (topView instanceof ViewGroup){
                ViewGroup decorVG = (ViewGroup)topView;
                final View view = decorVG.getChildAt(0);
                // add listener
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Mirrors the status bar listener for the bottom edge: it strips the
                        // bottom margin and bottom padding and keeps the top padding.
                        ViewGroup.LayoutParams params1 = view.getLayoutParams();
                        if (params1 instanceof FrameLayout.LayoutParams){
                            // layout params
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)params1;
                            // remove margin
                            if (params.bottomMargin>0){
                                params.bottomMargin=0;
                                // The next layout sees a margin of 0, so the listener does not
                                // loop.
                                v.setLayoutParams(params);
                            }
                        }
                        // remove padding
                        if (view.getPaddingBottom()>0){
                            view.setPadding(0,view.getPaddingTop(),0,0);
                            ViewGroup contentVG = activity.findViewById(android.R.id.content);
                            contentVG.requestLayout();
                        }
                    }
                });
                // content view
                ViewGroup contentVG = activity.findViewById(android.R.id.content);
                // remove padding
                contentVG.setPadding(0,contentVG.getPaddingTop(),0,0);
                // height live data
                MutableLiveData<Integer> heightLiveData = new MutableLiveData<>();
                // Starts at 0, so the added bar has no height until the system navigation
                // background has been laid out.
                heightLiveData.setValue(0);
                // Stored as a decor tag so other code holding the window can read or observe the
                // measured navigation bar height.
                decorVG.setTag(com.metaldatabank.iccrelog.dnt.R.id.navigation_height_live_data,heightLiveData);
                // 给Window添加的view，添加id,便于后期修改
                View navigationBarView = decorVG.findViewById(com.metaldatabank.iccrelog.dnt.R.id.navigation_bar_view);
                if (navigationBarView==null){
                    navigationBarView= new View(window.getContext());
                }
                final View finalNavigationBarView = navigationBarView;
                navigationBarView.setId(com.metaldatabank.iccrelog.dnt.R.id.navigation_bar_view);
                // The value is 0 at this point, so the added view begins with zero height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,heightLiveData.getValue()==null?0:heightLiveData.getValue());
                params.gravity = Gravity.BOTTOM;
                navigationBarView.setLayoutParams(params);
                if (navigationBarView.getParent()==null){
                    decorVG.addView(navigationBarView);
                }
                // live data observer
                if (activity instanceof FragmentActivity){
                    final MutableLiveData<Integer> finalHeightLiveData = heightLiveData;
                    // Only a FragmentActivity supplies the LifecycleOwner that observe needs, so
                    // for other activities the height stays 0. Observers are called only while the
                    // activity is at least started.
                    heightLiveData.observe((FragmentActivity) activity, new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            // Mutates the same params instance the view already holds and sets it
                            // again, which re-runs layout with the new height.
                            params.height = finalHeightLiveData.getValue()==null?0:finalHeightLiveData.getValue();
                            finalNavigationBarView.setLayoutParams(params);
                        }
                    });
                }
                decorVG.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, final View child) {
                        if (child != null && child.getId() == android.R.id.navigationBarBackground) {
                            child.setScaleX(0f);
                            // Brings the added view above the system background in the decor's
                            // drawing order.
                            finalNavigationBarView.bringToFront();
                            child.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                                @Override
                                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                    // Publishes the system bar's laid-out height; for example, top
                                    // 2236 and bottom 2362 give 126, which the observer applies as
                                    // the added view's height.
                                    heightLiveData.setValue(bottom-top);
                                }
                            });
                        }else if (child != null && child.getId() == android.R.id.statusBarBackground) {
                            // This listener replaces the one set by makeStatusBarTranslucent, so
                            // it hides the status bar background as well.
                            child.setScaleX(0f);
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
                // Starts the added view transparent, which becomes half-opaque black on API 23 and
                // lower.
                setNavigationBarViewColor(activity, Color.TRANSPARENT);
            }
        }
    }


    /**
     * 设置状态栏图标及文字的颜色风格（仅Android 6.0及以上生效）
     * @param activity 需要设置的Activity
     * @param dark 是否把状态栏文字及图标颜色设置为深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity!=null){
            // window
            Window window = activity.getWindow();
            // Below API 23 nothing changes.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (dark){
                    // setSystemUiVisibility replaces the whole flag set, so any other system UI
                    // flags set earlier on the decor are dropped; LIGHT_STATUS_BAR gives dark
                    // icons.
                    window.getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
                }else {
                    window.getDecorView().setSystemUiVisibility(  View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
                }
            }
        }
    }

    /**
     * 设置状态栏和导航栏为半透明，并允许绘制系统栏背景
     */
    public static void setTransparentSystemBars(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only this flag depends on the API level, and the two translucent flags are
                    // added on every version; addFlags only sets bits and never clears others.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                }
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }
}
