/*
 * Decides whether playback may be retried. Attempts are counted in a 60-second window that starts
 * at the first attempt. The first three attempts in a window call replay on the controller, and
 * any later one reports an error instead.
 */
package com.misadex;

public class AttemptLimiter {

    public LivePlayController controller;
    public int count;
    public int maxCount = 3;
    public long windowMillis = 60 * 1000;
    public long windowStart;

    public AttemptLimiter(LivePlayController controller) {
        this.controller = controller;

        this.count = 0;
        this.windowStart = 0;
    }

    public void reset() {
        this.count = 0;
        this.windowStart = 0;
    }

    public void recordAttempt() {
        long currentTime = System.currentTimeMillis();

        // windowStart starts at 0, so the first call always resets the count. For example,
        // attempts at 0s, 10s, 20s and 30s reach counts 1 to 4, and the fourth calls
        // notifyError(-20000, 600).
        if (currentTime - this.windowStart > this.windowMillis) {
            this.count = 0;
        }

        this.count++;

        // The window is anchored at the first attempt of each count and is not moved by later
        // attempts.
        if (this.count == 1) {
            this.windowStart = System.currentTimeMillis();
        }

        if (this.count <= this.maxCount) {
            this.controller.replay();
        } else {
            this.controller.notifyError(-20000, 600);
        }
    }
}
