// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as a field type of EventsMessage; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class EventPayload extends FieldlessMessage {
    private static final EventPayload DEFAULT_INSTANCE = new EventPayload();

    static {
        GeneratedMessageBase.registerDefaultInstance(EventPayload.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new EventPayload();
    }
}
