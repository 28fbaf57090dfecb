/*
 * Static factories that return new, empty, mutable ArrayList, HashMap and HashSet instances, with
 * type arguments inferred at each call site.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CollectionFactory {
    public static <E> List<E> newArrayList() {
        return new ArrayList();
    }

    public static <K, V> Map<K, V> newHashMap() {
        return new HashMap();
    }

    public static <E> Set<E> newHashSet() {
        return new HashSet();
    }
}
