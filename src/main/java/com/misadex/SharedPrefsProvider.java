/*
 * Lazily loads SharedPreferences once and caches them statically under a class lock; if loading
 * throws, the cache stays null and the next call retries.
 */
package com.misadex;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefsProvider {

    public static SharedPreferences prefs = null;

    public static SharedPreferences getPrefs(Context context) throws Exception {
        synchronized (SharedPreferences.class) {
            if (prefs == null) {
                prefs = Loaders.load(new SharedPrefsLoader(context));
            }
            return prefs;
        }
    }
}
