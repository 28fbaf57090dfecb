/*
 * Immutable value holder that pairs an iterable of events with an optional byte array of extras,
 * and a builder that produces it. The builder collects both values through chained setters, and
 * build() checks that events was set before it constructs the instance. Equality and hashing
 * compare extras by content, so two instances whose separate arrays hold the same bytes are equal.
 */
package com.misadex;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class BackendRequest extends EventBatch {

    public final Iterable<KeyValueConfig> events;

    /**
     * May be null, since the builder never requires it.
     */
    public final byte[] extras;

    public BackendRequest(Iterable<KeyValueConfig> events, @Nullable byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    @Override
    public Iterable<KeyValueConfig> events() {
        return events;
    }

    @Override
    @Nullable
    public byte[] extras() {
        return extras;
    }

    @Override
    public String toString() {
        return "BackendRequest{"
                + "events=" + events
                + ", "
                + "extras=" + Arrays.toString(extras)
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof EventBatch) {
            EventBatch that = (EventBatch) o;
            // Matches any EventBatch, not only this class. Events are compared with equals and
            // extras by array content, reading the field directly when the other side is a
            // BackendRequest and through extras() otherwise.
            return this.events.equals(that.events())
                    && Arrays.equals(this.extras, that instanceof BackendRequest ? ((BackendRequest) that).extras : that.extras());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's hash. A
        // null extras contributes Arrays.hashCode(null), which is 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= events.hashCode();
        h$ *= 1000003;
        h$ ^= Arrays.hashCode(extras);
        return h$;
    }

    public static final class Builder extends EventBatch.Builder {
        public Iterable<KeyValueConfig> events;
        public byte[] extras;

        @Override
        public EventBatch.Builder setEvents(Iterable<KeyValueConfig> events) {
            // Null is rejected when it is set, so build() only catches the case where setEvents
            // was never called.
            if (events == null) {
                throw new NullPointerException("Null events");
            }
            this.events = events;
            return this;
        }

        @Override
        public EventBatch.Builder setExtras(@Nullable byte[] extras) {
            this.extras = extras;
            return this;
        }

        @Override
        public EventBatch build() {
            // Collects the name of each unset required property with a leading space, e.g. "
            // events"; extras may stay null.
            String missing = "";
            if (this.events == null) {
                missing += " events";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new BackendRequest(
                    this.events,
                    this.extras);
        }
    }

}
