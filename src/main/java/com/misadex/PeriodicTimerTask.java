/*
 * Timer task whose every run calls MediaQueueManager.fetchPendingItems for the manager supplied at
 * construction.
 */
package com.misadex;

import java.util.TimerTask;

public final class PeriodicTimerTask extends TimerTask {
    public final MediaQueueManager owner;

    public PeriodicTimerTask(MediaQueueManager mediaQueueManager) {
        this.owner = mediaQueueManager;
    }

    @Override
    public final void run() {
        MediaQueueManager.fetchPendingItems(this.owner);
    }
}
