package com.misadex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watch history kept in memory for the signed-in account; dropped when the account logs out.
 */
public class HistoryCache {

    public static final HistoryCache instance = new HistoryCache();

    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public void clear() {
        values.clear();
    }
}
