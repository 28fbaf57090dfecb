/*
 * Holds a nullable code and a non-null payload and priority, and returns them unchanged through
 * the getters that EventResult declares. A null payload or priority is rejected when the object is
 * built, so each getter except getCode never returns null.
 */
package com.misadex;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;

/**
 * The value class of EventResult.
 */
final class EventResultImpl<T> extends EventResult<T> {
    @Nullable
    private final Integer code;
    private final T payload;
    private final Priority priority;

    EventResultImpl(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        // The payload is checked before the priority, so when both are null the message names the
        // payload.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Nullable
    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public T getPayload() {
        return payload;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }
}
