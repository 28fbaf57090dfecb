/*
 * Posts a tick runnable to the media client's handler after a fixed delay and keeps the set of
 * progress listeners. start and stop set the running flag, and start cancels any pending tick
 * before it posts a new one.
 */
package com.misadex;

import java.util.HashSet;
import java.util.Set;

public final class RepeatingTask {

    public final RemoteMediaClient host;
    public final Set listeners;
    public final long delayMillis;

    public boolean running;
    public final Runnable tick;

    public RepeatingTask(RemoteMediaClient host, long delay) {
        this.host = host;
        // A HashSet, so adding the same listener twice keeps a single entry.
        this.listeners = new HashSet();
        this.delayMillis = delay;
        this.tick = new HostTickTask(this, host);
    }

    public final void addListener(RemoteMediaClient.ProgressListener listener) {
        this.listeners.add(listener);
    }

    public final void removeListener(RemoteMediaClient.ProgressListener listener) {
        this.listeners.remove(listener);
    }

    public final boolean hasListeners() {
        return !this.listeners.isEmpty();
    }

    public final void start() {
        // Cancelling first means that calling start twice leaves one queued tick, not two.
        RemoteMediaClient.getHandler(this.host).removeCallbacks(this.tick);
        this.running = true;
        RemoteMediaClient.getHandler(this.host).postDelayed(this.tick, this.delayMillis);
    }

    public final void stop() {
        // Only cancels the pending tick; listeners are kept, so a later start serves the same set.
        RemoteMediaClient.getHandler(this.host).removeCallbacks(this.tick);
        this.running = false;
    }

    public final boolean isRunning() {
        return running;
    }

    public final long getDelayMillis() {
        return delayMillis;
    }

    public static long readDelay(RepeatingTask task) {
        return task.delayMillis;
    }

    public static Set getListeners(RepeatingTask task) {
        return task.listeners;
    }
}
