package com.misadex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Channel lists kept in memory for the signed-in account; dropped when the account logs out.
 */
public class ChannelCache {

    public static final ChannelCache instance = new ChannelCache();

    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public void clear() {
        values.clear();
    }
}
