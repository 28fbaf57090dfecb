/*
 * Holds immutable cache limits as an AutoValue value class, built through its generated Builder.
 * DEFAULT sets 10 MiB (10,485,760 bytes), 200 items, 7 days (604,800,000 ms), 10,000 entries and
 * an 80 KiB (81,920-byte) buffer.
 */
package com.misadex;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class CacheConfig {

  public static final CacheConfig DEFAULT = CacheConfig.newBuilder()
      .setMaxSizeBytes(10 * 1024 * 1024)
      .setMaxCount(200)
      .setMaxAgeMillis(7 * 24 * 60 * 60 * 1000)
      .setEntryLimit(10000)
      .setBufferSize(80 * 1024)
      .build();

  public abstract long getMaxSizeBytes();

  public abstract int getMaxCount();

  public abstract long getMaxAgeMillis();

  public abstract int getEntryLimit();

  public abstract int getBufferSize();

  @AutoValue.Builder
  public abstract static class Builder {
    
    public abstract Builder setMaxSizeBytes(long maxSizeBytes);

    public abstract Builder setMaxCount(int maxCount);

    public abstract Builder setMaxAgeMillis(long maxAgeMillis);

    public abstract Builder setEntryLimit(int entryLimit);

    public abstract Builder setBufferSize(int bufferSize);

    /**
     * The AutoValue-generated build throws if any property was never set.
     */
    public abstract CacheConfig build();
  }

  public static Builder newBuilder() {
    return new AutoValue_CacheConfig.Builder();
  }
}
