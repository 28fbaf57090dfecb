/*
 * Null-tolerant emptiness checks for maps: a null map counts as empty, so isNotEmpty returns false
 * for it.
 */
package com.misadex;

import java.util.Map;

public final class MapUtils {

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.size() == 0;
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }
}
