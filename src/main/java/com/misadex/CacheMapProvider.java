package com.misadex;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CacheMapProvider extends MapProvider {

    /**
     * Shared by all instances; volatile so a replaced map is seen by every thread.
     */
    public static volatile Map cache = CollectionFactory.newHashMap();

    @Override
    public Map getMap() {
        return cache;
    }

    @Override
    public Collection<String> getAllKeys() {
        // Union of both registries' keys; a key present in both appears once.
        Set<String> keys = CollectionFactory.newHashSet();
        keys.addAll(Registries.primary().getTable().getEntries().keySet());
        keys.addAll(Registries.secondary().getTable().getEntries().keySet());
        return keys;
    }

}
