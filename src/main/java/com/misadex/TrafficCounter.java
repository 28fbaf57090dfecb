/*
 * Tracks a current value, the highest value it reached and the sum of positive changes, each in an
 * atomic. add moves current by delta, adds only positive deltas to total, then raises max.
 */
package com.misadex;

import org.eclipse.jetty.util.Atomics;
import java.util.concurrent.atomic.AtomicLong;

/**
 *
 * @Descirption: 计数器，记录当前值、峰值以及累计增量
 */
public class TrafficCounter {
    public final AtomicLong max;
    public final AtomicLong current;
    public final AtomicLong total;

    public TrafficCounter() {
        this.max = new AtomicLong();
        this.current = new AtomicLong();
        this.total = new AtomicLong();
    }

    public void reset() {
        this.resetTo(0L);
    }

    public void resetTo(long initial) {
        this.max.set(initial);
        this.current.set(initial);
        this.total.set(0L);
    }

    public void add(long delta) {
        long c = this.current.addAndGet(delta);
        if (delta > 0L) {
            this.total.addAndGet(delta);
        }
        // Max is raised after the add, so it holds a value current reached; from 0, add(5) then
        // add(-2) leaves current 3, total 5, max 5.
        Atomics.updateMax(this.max, c);
    }

    public void increment() {
        this.add(1L);
    }

    public void decrement() {
        this.add(-1L);
    }

    public long getCurrent() {
        return this.current.get();
    }

    public long getMax() {
        return this.max.get();
    }

    public long getTotal() {
        return this.total.get();
    }
}
