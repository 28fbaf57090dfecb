/*
 * AutoValue value type pairing an iterable of KeyValueConfig events with optional extras bytes;
 * builder hands out BackendRequest.Builder, which callers fill through setEvents and setExtras
 * before build.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class EventBatch {

  public abstract Iterable<KeyValueConfig> events();

  @Nullable
  public abstract byte[] extras();

  public static Builder builder() {
    return new BackendRequest.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setEvents(Iterable<KeyValueConfig> events);

    public abstract Builder setExtras(@Nullable byte[] extras);

    public abstract EventBatch build();
  }
}
