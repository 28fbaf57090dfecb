/*
 * Wraps one SharedPreferences string lookup as a Callable so it can run later, returning the
 * stored value or defaultValue when the key is absent.
 */
package com.misadex;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PrefStringCallable implements Callable {
    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;

    @Override
    public final Object call() throws Exception {
        return this.preferences.getString(this.key, this.defaultValue);
    }

    public PrefStringCallable(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
