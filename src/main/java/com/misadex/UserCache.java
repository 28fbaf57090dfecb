package com.misadex;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept in memory for the signed-in user; dropped when the account's invite data is reset.
 */
public class UserCache {

    public static final Map<String, Object> values = new ConcurrentHashMap<>();

    public static void clear() {
        values.clear();
    }
}
