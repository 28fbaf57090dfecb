/*
 * Drops repeated clicks: onClick calls onDebouncedClick only while a static flag is set, clears
 * the flag and posts its reset to the main looper.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    // 主线程Handler
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so a click on any instance blocks every instance until the posted reset runs.
     */
    public static boolean clickEnabled = true;

    // 自动恢复点击能力的Runnable
    public static final Runnable resetClickRunnable = () -> clickEnabled = true;

    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            // 恢复点击能力
            mainHandler.post(resetClickRunnable);

            // 有效点击时执行具体的点击事件
            onDebouncedClick(v);
        }
    }

    // 子类需要覆盖此方法实现具体的点击逻辑
    public abstract void onDebouncedClick(View v);
}
