/*
 * Immutable record with a name, an optional version, a timestamp, metadata, an expiry and a map of
 * string values. Typed getters parse the map entries on read. builder() and toBuilder() give a
 * builder whose put methods write decimal strings into the builder's map. For example, putInt("n",
 * 42) stores "42" and getInt("n") returns 42.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import com.google.android.datatransport.runtime.EncodedPayload;

@AutoValue
public abstract class KeyValueConfig {

  public final Map<String, String> asUnmodifiableMap() {
    // Returns a read-only view that reflects later changes to the underlying map rather than
    // copying it.
    return Collections.unmodifiableMap(getValues());
  }

  public final String getString(String key) {
    String value = getValues().get(key);
    if (value == null) {
      // A missing key yields "", so absent keys and keys stored as empty strings look the same
      // here.
      return "";
    }
    return value;
  }

  public final long getLong(String key) {
    String value = getValues().get(key);
    if (value == null) {
      return 0L;
    }
    // A stored value that is not a valid long makes Long.valueOf throw NumberFormatException; a
    // missing key returns 0.
    return Long.valueOf(value);
  }

  public final int getInt(String key) {
    String value = getValues().get(key);
    if (value == null) {
      return 0;
    }
    // Same as getLong but for int, so "3000000000" would overflow and throw NumberFormatException.
    return Integer.valueOf(value);
  }

  public abstract String getName();

  @Nullable
  public abstract Integer getVersion();

  public abstract long getTimestamp();

  public abstract EncodedPayload getMetadata();

  public abstract long getExpiresAt();

  public abstract Map<String, String> getValues();

  public static KeyValueConfig.Builder builder() {
    // Starts with an empty mutable HashMap so the put methods work before any setValues call.
    return new AutoValue_KeyValueConfig.Builder().setValues(new HashMap<>());
  }

  public KeyValueConfig.Builder toBuilder() {
    return new AutoValue_KeyValueConfig.Builder()
        .setName(getName())
        .setVersion(getVersion())
        .setMetadata(getMetadata())
        .setTimestamp(getTimestamp())
        .setExpiresAt(getExpiresAt())
        .setValues(new HashMap<>(getValues()));
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract KeyValueConfig.Builder setName(String name);

    public abstract KeyValueConfig.Builder setTimestamp(long value);

    public abstract KeyValueConfig.Builder setExpiresAt(long value);

    public abstract KeyValueConfig.Builder setVersion(Integer value);

    public abstract KeyValueConfig.Builder setMetadata(EncodedPayload value);

    public abstract KeyValueConfig.Builder setValues(Map<String, String> value);

    public abstract Map<String, String> getValues();

    public abstract KeyValueConfig build();

    public final KeyValueConfig.Builder putLong(String key, long value) {
      Map<String, String> map = getValues();
      // Writes straight into the map returned by getValues, so it needs a mutable map, such as the
      // HashMap from builder() or toBuilder().
      map.put(key, String.valueOf(value));
      return this;
    }

    public final KeyValueConfig.Builder putInt(String key, int value) {
      Map<String, String> map = getValues();
      map.put(key, String.valueOf(value));
      return this;
    }

    public final KeyValueConfig.Builder putString(String key, String value) {
      Map<String, String> map = getValues();
      map.put(key, value);
      return this;
    }
  }
}
