/*
 * Defines the Cast Api entry point and its options. The static block builds API from the name
 * "Cast.API", the CastClientBuilder in sessionFactory and the key Constants.fieldKeyOne.
 * CastOptions2 instances are made through their Builder, which checks the device and listener.
 * Each options object gets a random session id, so equality depends on that id as well as on the
 * device, extras and flags. CastListener gives empty default callbacks for callers to override
 * selectively.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import java.util.UUID;

public final class Cast {
    /**
     * Declared above the static block, so it is already set when API is built from it.
     */
    public static final Api.ClientBuilder sessionFactory = new CastClientBuilder();
    @NonNull
    public static final Api<CastOptions2> API;
    @NonNull
    public static final LegacyApi CastApi;

    public static final class CastOptions2 implements Api.Options {
        public final CastDevice castDevice;
        public final CastListener castListener;
        public final int flags;
        public final String sessionId;
        public final Bundle extras;

        /**
         * The session id is a fresh random UUID, so two options built from the same Builder are
         * never equal.
         */
        public CastOptions2(Builder builder, CastOptionsMarker marker) {
            this.castDevice = builder.castDevice;
            this.castListener = builder.castListener;
            this.flags = builder.flags;
            this.extras = builder.extras;
            this.sessionId = UUID.randomUUID().toString();
        }

        /**
         * castListener is left out of both equals and hashCode, which use the same four fields.
         */
        public boolean equals(@Nullable Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof CastOptions2)) {
                return false;
            }
            CastOptions2 options = (CastOptions2) obj;
            return ObjectHelper.objectsEqual(castDevice, options.castDevice)
                    && ObjectHelper.bundlesEqual(extras, options.extras)
                    && flags == options.flags
                    && ObjectHelper.objectsEqual(sessionId, options.sessionId);
        }

        public int hashCode() {
            return ObjectHelper.hashObjects(castDevice, extras, Integer.valueOf(flags), sessionId);
        }

        public static final class Builder {
            public final CastDevice castDevice;
            public final CastListener castListener;
            public int flags;
            public Bundle extras;

            /**
             * Null arguments fail fast through checkNotNull. flags starts at 0 and extras stays
             * null unless setExtras is called.
             */
            public Builder(@NonNull CastDevice castDevice, @NonNull CastListener castListener) {
                Preconditions.checkNotNull(castDevice, "CastDevice parameter cannot be null");
                Preconditions.checkNotNull(castListener, "CastListener parameter cannot be null");
                this.castDevice = castDevice;
                this.castListener = castListener;
                this.flags = 0;
            }

            @NonNull
            public CastOptions2 build() {
                return new CastOptions2(this, null);
            }

            @NonNull
            public final Builder setExtras(@NonNull Bundle extras) {
                this.extras = extras;
                return this;
            }
        }
    }

    @Deprecated
    public interface LegacyApi {
    }

    /**
     * Result of launching a receiver application.
     */
    public interface ApplicationResult extends StatusResult2 {
        @Nullable
        ApplicationMetadata getApplicationMetadata();

        @Nullable
        String getApplicationStatus();

        @Nullable
        String getSessionId();

        boolean wasLaunched();
    }

    /**
     * A listener to monitor the Cast device and other events.
     */
    public static class CastListener {
        /**
         * Every callback is an empty method, so subclasses override only the events they need.
         */
        public void onApplicationConnected(@Nullable ApplicationMetadata applicationMetadata) {
        }

        public void onVolumeChanged(int err) {
        }

        public void onDisconnected(int err) {
        }

        public void onStandby() {
        }

        public void onInactive() {
        }

        public void onApplicationStopped() {
        }

        public void onStatusChanged(int status) {
        }
    }

    /**
     * Callback receiving a device together with two strings.
     */
    public interface SessionListener {
        void onSessionConnected(@NonNull CastDevice castDevice, @NonNull String name, @NonNull String sessionId);
    }

    static {
        // Runs after the field initializers, so sessionFactory is already non-null here.
        Api.ClientKey clientKey = Constants.fieldKeyOne;
        API = new Api<>("Cast.API", sessionFactory, clientKey);
        CastApi = new LegacyApiImpl();
    }

    public static CastClient createCastContext(Context context, CastOptions2 castOptions) {
        return new CastSession(context, castOptions);
    }
}
