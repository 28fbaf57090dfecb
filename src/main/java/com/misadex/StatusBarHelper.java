/*
 * Adjusts the padding of a stored view for the system bars and records the values it applied. run
 * delegates to fitSystemBar, which first calls fitWindowPadding and then calls
 * applyNavigationBarPadding on EMUI 3.x when fitsSystemWindows is false. contentView must be set
 * before either step runs, because both steps search it. hasFitsSystemWindows supplies the check
 * by scanning a view and its children.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.gyf.immersionbar.OSUtils;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class StatusBarHelper implements Runnable {


    /**
     * Target of setPadding; it may be null, and then only the stored fields change.
     */
    public ViewGroup paddingView;
    public ViewGroup contentView;
    /**
     * 是否使用了 fitsSystemWindows 属性
     */
    public boolean fitsSystemWindows;


    /**
     * Last values passed to setPadding, kept even when paddingView is null.
     */
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public Activity activity;

    // 判断 View 自身或其子 View（DrawerLayout 则递归判断）是否设置了 fitsSystemWindows
    public static boolean hasFitsSystemWindows(View v) {
        // A null view yields false, so a findViewById result can be passed directly.
        if (v == null) {
            return false;
        }

        if (v.getFitsSystemWindows()) {
            return true;
        }
        // Only direct children are checked, except DrawerLayout children, which are searched
        // recursively; for example, a LinearLayout child holding a fitting Toolbar is not found.
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;

            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);

                if (child instanceof DrawerLayout) {
                    if (hasFitsSystemWindows(child)) {
                        return true;
                    }
                } else if (child.getFitsSystemWindows()) {
                    return true;
                }
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getStatusBarHeight(@NonNull Activity activity) {
        // Builds a new BarConfig from the activity on each call and reads its status bar height.
        BarConfig systemBarConfig = new BarConfig(activity);
        return systemBarConfig.getStatusBarHeight();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static int getResourceStatusBarHeight(@NonNull Context context) {
        // Reads the dimension named status_bar_height through BarConfig and needs only a Context.
        return BarConfig.getDimensionSize(context, "status_bar_height");
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void run() {
        // Implementing Runnable lets this fitting be posted, for example with View.post, to run
        // later.
        fitSystemBar();
    }

    public final void fitSystemBar() {
        // 适配状态栏和导航栏
        fitWindowPadding();

        // 适配华为EMUI3.x版本的虚拟导航栏
        if (!fitsSystemWindows && OSUtils.isEMUI3_x()) {
            applyNavigationBarPadding();
        }
    }

    public final void fitWindowPadding() {

        // 获取 android.R.id.content 这个 View 来判断最外层的 View 是什么
        View androidContent = contentView.findViewById(android.R.id.content);
        // 内容 View 未使用 fitsSystemWindows 时抛出 NullPointerException
        if (!hasFitsSystemWindows(androidContent)) {
            throw new NullPointerException();
        }

        // Reached only when the check above passes; all four sides are then zeroed on paddingView
        // and in the stored fields.
        setPadding(0, 0, 0, 0);
    }

    public final void applyNavigationBarPadding() {
        // 查找导航栏 View 后总是抛出 NullPointerException
        contentView.findViewById(BarConstants.NAVIGATION_BAR_VIEW_ID);
        throw new NullPointerException();
    }

    /**
     * 设置 Padding 值并进行保存
     */
    public final void setPadding(int left, int top, int right, int bottom) {
        if (paddingView != null) {
            paddingView.setPadding(left, top, right, bottom);
        }
        // Stored even without a view, so later reads reflect the last request.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }


}
