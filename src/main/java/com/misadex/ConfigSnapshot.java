/*
 * Holds a timestamp, a count, an enabled flag and optional JSON extras, with value-based equals
 * and hashCode over all four. Instances are made through ConfigSnapshotBuilder, which collects
 * values through chained setters and passes them to the constructor in build(). The fields are
 * final but the extras object itself remains mutable.
 */
package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import org.json.JSONObject;

/**
 * Immutable value holder, created through {@link ConfigSnapshotBuilder}.
 */
public class ConfigSnapshot {

  public final long timestamp;
  public final int count;
  public final boolean enabled;
  @Nullable public final JSONObject extras;

  /** @return the extra data, or null if none was set */
  @Nullable
  public JSONObject getExtras() {
    return this.extras;
  }

  /** @return the timestamp */
  public long getTimestamp() {
    return this.timestamp;
  }

  /** @return the count */
  public int getCount() {
    return this.count;
  }

  /** @return if the config is enabled */
  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ConfigSnapshot)) {
      return false;
    }
    ConfigSnapshot other = (ConfigSnapshot) o;
    // All four fields must match; extras are compared with Objects.equal, which treats two nulls
    // as equal.
    return this.timestamp == other.timestamp
        && this.count == other.count
        && this.enabled == other.enabled
        && Objects.equal(this.extras, other.extras);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal snapshots hash alike.
    return Objects.hashCode(timestamp, count, enabled, extras);
  }

  public ConfigSnapshot(
      long timestamp, int count, boolean enabled, @Nullable JSONObject extras, ConfigSnapshotTag tag) {
    this.timestamp = timestamp;
    this.count = count;
    this.enabled = enabled;
    this.extras = extras;
  }

  public static class ConfigSnapshotBuilder {
    public long timestamp;
    @Nullable public JSONObject extras;
    public boolean enabled;
    public int count;

    public ConfigSnapshotBuilder(){
      // The count starts at 0; timestamp, enabled and extras keep Java defaults of 0, false and
      // null until set.
      count = 0;
    }

    @NonNull
    public ConfigSnapshot build() {
      // Each call builds a new snapshot from the current builder values, so a builder can be
      // reused.
      return new ConfigSnapshot(timestamp, count, enabled, extras, null);
    }

    @NonNull
    public ConfigSnapshotBuilder setExtras(@Nullable JSONObject extras) {
      this.extras = extras;
      return this;
    }

    @NonNull
    public ConfigSnapshotBuilder setEnabled(boolean enabled){
      this.enabled = enabled;
      return this;
    }

    @NonNull
    public ConfigSnapshotBuilder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @NonNull
    public ConfigSnapshotBuilder setCount(int count) {
      this.count = count;
      return this;
    }

  }

}
