package com.misadex;

/**
 * The value class of CacheConfig and its builder.
 */
final class AutoValue_CacheConfig extends CacheConfig {
    private final long maxSizeBytes;
    private final int maxCount;
    private final long maxAgeMillis;
    private final int entryLimit;
    private final int bufferSize;

    AutoValue_CacheConfig(long maxSizeBytes, int maxCount, long maxAgeMillis, int entryLimit, int bufferSize) {
        this.maxSizeBytes = maxSizeBytes;
        this.maxCount = maxCount;
        this.maxAgeMillis = maxAgeMillis;
        this.entryLimit = entryLimit;
        this.bufferSize = bufferSize;
    }

    @Override
    public long getMaxSizeBytes() {
        return maxSizeBytes;
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public long getMaxAgeMillis() {
        return maxAgeMillis;
    }

    @Override
    public int getEntryLimit() {
        return entryLimit;
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    static final class Builder extends CacheConfig.Builder {
        private Long maxSizeBytes;
        private Integer maxCount;
        private Long maxAgeMillis;
        private Integer entryLimit;
        private Integer bufferSize;

        @Override
        public CacheConfig.Builder setMaxSizeBytes(long maxSizeBytes) {
            this.maxSizeBytes = maxSizeBytes;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        @Override
        public CacheConfig.Builder setMaxAgeMillis(long maxAgeMillis) {
            this.maxAgeMillis = maxAgeMillis;
            return this;
        }

        @Override
        public CacheConfig.Builder setEntryLimit(int entryLimit) {
            this.entryLimit = entryLimit;
            return this;
        }

        @Override
        public CacheConfig.Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        @Override
        public CacheConfig build() {
            String missing = "";
            if (maxSizeBytes == null) {
                missing += " maxSizeBytes";
            }
            if (maxCount == null) {
                missing += " maxCount";
            }
            if (maxAgeMillis == null) {
                missing += " maxAgeMillis";
            }
            if (entryLimit == null) {
                missing += " entryLimit";
            }
            if (bufferSize == null) {
                missing += " bufferSize";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_CacheConfig(maxSizeBytes, maxCount, maxAgeMillis, entryLimit, bufferSize);
        }
    }
}
