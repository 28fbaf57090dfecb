/*
 * Puts off a long read from SharedPreferences until call runs, and returns the stored value boxed,
 * or the default when the key is absent.
 */
package com.misadex;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefLongCallable implements Callable {
    public final SharedPreferences preferences;
    public final String key;
    public final Long defaultValue;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The default is unboxed, so a null defaultValue throws NullPointerException.
        return Long.valueOf(this.preferences.getLong(this.key, this.defaultValue.longValue()));
    }

    public PrefLongCallable(SharedPreferences sharedPreferences, String str, Long l) {
        this.preferences = sharedPreferences;
        this.key = str;
        this.defaultValue = l;
    }
}
