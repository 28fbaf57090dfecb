/*
 * TimerTask that, on each timer run, posts a new TimerTickRunnable holding this task through a
 * zzdm built on the main looper. The tick work therefore leaves the timer's thread, and the
 * activity and session are carried along on this task.
 */
package com.misadex;

import android.os.Looper;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

import com.google.android.gms.internal.cast.zzdm;
import java.util.TimerTask;

public final class MainThreadTimerTask extends TimerTask {
    public final ExpandedControllerActivity activity;
    public final Session listener;

    public MainThreadTimerTask(ExpandedControllerActivity expandedControllerActivity, Session mediaListener) {
        activity = expandedControllerActivity;
        listener = mediaListener;
    }

    @Override
    public final void run() {
        new zzdm(Looper.getMainLooper()).post(
                new TimerTickRunnable(this));
    }
}
