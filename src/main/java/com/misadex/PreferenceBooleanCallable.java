/*
 * Defers one boolean lookup in SharedPreferences to whatever runs the Callable; each call reads
 * the value stored at that moment.
 */
package com.misadex;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

/**
 * {@link Callable} for reading a boolean value from {@code SharedPreferences}.
 */
public final class PreferenceBooleanCallable implements Callable {

  public final SharedPreferences preferences;
  public final String key;
  public final Boolean defaultValue;

  public PreferenceBooleanCallable(SharedPreferences preferences, String key, Boolean defaultValue) {

    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
  }

  @Override
  public final Object call() throws Exception {
    // defaultValue is unboxed here, so it must not be null.
    return preferences.getBoolean(key, defaultValue);
  }
}
