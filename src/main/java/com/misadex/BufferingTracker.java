package com.misadex;

import android.os.SystemClock;

/**
 * Times the stalls of one controller: timeStamp holds when the current stall began (0 while
 * none is open) and bufferTime the milliseconds of all closed stalls since the last reset.
 */
public class BufferingTracker {

    public LivePlayController controller;
    public int stallCount;

    public BufferingTracker(LivePlayController controller) {
        this.controller = controller;
    }

    public void onBufferingStart() {
        if (controller.timeStamp == 0) {
            controller.timeStamp = SystemClock.elapsedRealtime();
            stallCount++;
        }
    }

    public void onBufferingEnd() {
        if (controller.timeStamp != 0) {
            controller.bufferTime += SystemClock.elapsedRealtime() - controller.timeStamp;
            controller.timeStamp = 0;
        }
    }

    public void reset() {
        controller.timeStamp = 0;
        controller.bufferTime = 0;
        stallCount = 0;
    }
}
