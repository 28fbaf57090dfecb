package com.misadex;

/**
 * Gives each thread its own Long, starting at zero.
 */
public final class LongThreadLocal extends ThreadLocal<Long> {
    @Override
    public final Long initialValue() {
        return 0L;
    }
}
