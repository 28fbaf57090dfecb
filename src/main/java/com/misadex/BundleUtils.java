/*
 * Reads an Integer-to-Integer map stored as a Serializable in a Bundle and returns an unmodifiable
 * copy without null entries, keys or values.
 */
package com.misadex;

import android.os.Bundle;

import com.google.android.gms.internal.cast.zzeu;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BundleUtils {

    public static Map readIntMap(Bundle bundle, String key) {
        Map serializableMap = (Map) bundle.getSerializable(key);
        if (serializableMap == null) {
            // A missing or null value yields zzeu.zzd() instead of a copy.
            return zzeu.zzd();
        }

        Map map = new HashMap();
        Iterator<Map.Entry<Integer, Integer>> it = serializableMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Integer> entry = it.next();
            if (entry == null) {
                continue;
            }
            // A key or value that is not an Integer fails the implicit cast with
            // ClassCastException.
            Integer keyEntry = entry.getKey();
            Integer valueEntry = entry.getValue();
            if (keyEntry == null || valueEntry == null) {
                continue;
            }
            map.put(keyEntry, valueEntry);
        }
        return Collections.unmodifiableMap(map);
    }


}
