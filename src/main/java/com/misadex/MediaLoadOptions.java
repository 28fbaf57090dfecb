package com.misadex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public class MediaLoadOptions {
    public final boolean autoplay;
    public final long playPosition;
    public final double playbackRate;
    @Nullable public final long[] activeTrackIds;
    @Nullable public final JSONObject customData;
    @Nullable public final String credentials;
    @Nullable public final String credentialsType;

    /** Returns the IDs of the active tracks, or null. */
    @Nullable
    public long[] getActiveTrackIds() {
        return activeTrackIds;
    }

    /**
     * Returns whether playback starts automatically. The builder's default value is
     * {@code true}.
     */
    public boolean isAutoplay() {
        return autoplay;
    }

    /** Returns the credentials, or null. */
    @Nullable
    public String getCredentials() {
        return credentials;
    }

    /** Returns the credentials type, or null. */
    @Nullable
    public String getCredentialsType() {
        return credentialsType;
    }

    /** Returns the playback position. */
    public long getPlayPosition() {
        return playPosition;
    }

    /** Returns the custom data, or null. */
    @Nullable
    public JSONObject getCustomData() {
        return customData;
    }

    /** Returns the playback rate. */
    public double getPlaybackRate() {
        return playbackRate;
    }

    /** A builder class for creating {@link MediaLoadOptions}. */
    public static class Builder {
        @Nullable public String credentials;
        @Nullable public JSONObject customData;
        public long[] activeTrackIds;
        @Nullable public String credentialsType;
        public boolean autoplay;
        public long playPosition;
        public double playbackRate;

        /** Creates a new builder. */
        public Builder() {
            autoplay = true;
            playPosition = -1L;
            playbackRate = 1.0;
        }

        /** Builds the {@link MediaLoadOptions} instance. */
        @NonNull
        public MediaLoadOptions build() {
            return new MediaLoadOptions(
                    autoplay, playPosition, playbackRate, activeTrackIds, customData, credentials,
                            credentialsType, (LoadOptionsMarker) null
            );
        }

        /** Sets whether playback starts automatically. */
        @NonNull
        public Builder setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        /**
         * Sets the playback position.
         *
         * @param playPosition The playback position.
         * @return The builder.
         */
        @NonNull
        public Builder setPlayPosition(long playPosition) {
            this.playPosition = playPosition;
            return this;
        }
    }

    public MediaLoadOptions(
            boolean autoplay,
            long playPosition,
            double playbackRate,
            @Nullable long[] activeTrackIds,
            @Nullable JSONObject customData,
            @Nullable String credentials,
            @Nullable String credentialsType,
            LoadOptionsMarker marker) {
        this.autoplay = autoplay;
        this.playPosition = playPosition;
        this.playbackRate = playbackRate;
        this.activeTrackIds = activeTrackIds;
        this.customData = customData;
        this.credentials = credentials;
        this.credentialsType = credentialsType;
    }
}
