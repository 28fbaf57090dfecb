/*
 * Dismisses the dialog on its own once a delay has passed. onViewCreated creates an
 * AutoHideHandler on the main looper and queues message 1 for dismissDelayTime ms.
 * restartDismissTimer pushes that deadline back, and onDismiss removes the pending message. The
 * handler reaches the fragment only through a weak reference, so a queued message does not keep a
 * closed fragment reachable.
 */
package com.zensatro.chinatv.iptv.ui.detail.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class BaseAutoHideDialogFragment extends BaseDialogFragment {

    /**
     * 面板默认打开时间
     */
    public int dismissDelayTime = 10000;
    // 窗口自动隐藏
    public Handler hideHandler;

    /**
     * Only timers queued after this call use the new value, so it must be set before onViewCreated
     * to change the first deadline.
     */
    public void setDismissDelayTime(int DISMISS_DELAY_TIME) {
        this.dismissDelayTime = DISMISS_DELAY_TIME;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideHandler = new AutoHideHandler(this);
        hideHandler.sendEmptyMessageDelayed(1, dismissDelayTime);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelDismissTimer();
    }

    /**
     * Removing message 1 before queueing it again keeps at most one deadline pending. For example,
     * with the default 10000 ms, a call 7 s after the view is created moves the dismissal from 10
     * s to 17 s. Before onViewCreated the handler is null and the call does nothing.
     */
    public void restartDismissTimer() {
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, dismissDelayTime);
        }
    }

    public final void cancelDismissTimer() {
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
        }
    }

    public static class AutoHideHandler extends Handler {
        public final WeakReference<BaseAutoHideDialogFragment> fragmentRef;

        public AutoHideHandler(BaseAutoHideDialogFragment fragment) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // A lookup or dismissal that throws, such as when get returns null after the fragment
            // was collected, is caught so the main-thread message loop keeps running.
            try {
                BaseAutoHideDialogFragment fragment = fragmentRef.get();
                if (msg.what == 1) {
                    fragment.dismissAllowingStateLoss();
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
