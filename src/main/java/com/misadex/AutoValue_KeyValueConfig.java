package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.datatransport.runtime.EncodedPayload;

import java.util.Map;

/**
 * The value class of KeyValueConfig and its builder.
 */
final class AutoValue_KeyValueConfig extends KeyValueConfig {
    private final String name;
    @Nullable
    private final Integer version;
    private final EncodedPayload metadata;
    private final long timestamp;
    private final long expiresAt;
    private final Map<String, String> values;

    AutoValue_KeyValueConfig(String name, @Nullable Integer version, EncodedPayload metadata, long timestamp, long expiresAt, Map<String, String> values) {
        this.name = name;
        this.version = version;
        this.metadata = metadata;
        this.timestamp = timestamp;
        this.expiresAt = expiresAt;
        this.values = values;
    }

    @Override
    public String getName() {
        return name;
    }

    @Nullable
    @Override
    public Integer getVersion() {
        return version;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public EncodedPayload getMetadata() {
        return metadata;
    }

    @Override
    public long getExpiresAt() {
        return expiresAt;
    }

    @Override
    public Map<String, String> getValues() {
        return values;
    }

    static final class Builder extends KeyValueConfig.Builder {
        private String name;
        private Integer version;
        private EncodedPayload metadata;
        private Long timestamp;
        private Long expiresAt;
        private Map<String, String> values;

        @Override
        public KeyValueConfig.Builder setName(String name) {
            if (name == null) {
                throw new NullPointerException("Null name");
            }
            this.name = name;
            return this;
        }

        @Override
        public KeyValueConfig.Builder setTimestamp(long value) {
            this.timestamp = value;
            return this;
        }

        @Override
        public KeyValueConfig.Builder setExpiresAt(long value) {
            this.expiresAt = value;
            return this;
        }

        @Override
        public KeyValueConfig.Builder setVersion(Integer value) {
            this.version = value;
            return this;
        }

        @Override
        public KeyValueConfig.Builder setMetadata(EncodedPayload value) {
            if (value == null) {
                throw new NullPointerException("Null metadata");
            }
            this.metadata = value;
            return this;
        }

        @Override
        public KeyValueConfig.Builder setValues(Map<String, String> value) {
            if (value == null) {
                throw new NullPointerException("Null values");
            }
            this.values = value;
            return this;
        }

        @Override
        public Map<String, String> getValues() {
            if (values == null) {
                throw new IllegalStateException("Property \"values\" has not been set");
            }
            return values;
        }

        @Override
        public KeyValueConfig build() {
            String missing = "";
            if (name == null) {
                missing += " name";
            }
            if (metadata == null) {
                missing += " metadata";
            }
            if (timestamp == null) {
                missing += " timestamp";
            }
            if (expiresAt == null) {
                missing += " expiresAt";
            }
            if (values == null) {
                missing += " values";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_KeyValueConfig(name, version, metadata, timestamp, expiresAt, values);
        }
    }
}
