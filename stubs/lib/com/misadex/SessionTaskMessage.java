// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message CastSessionTask builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class SessionTaskMessage extends FieldlessMessage {
    private static final SessionTaskMessage DEFAULT_INSTANCE = new SessionTaskMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(SessionTaskMessage.class, DEFAULT_INSTANCE);
    }

    public static SessionTaskMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new SessionTaskMessage();
    }

    @Override
    protected Object newBuilder() {
        return new CastSessionTask(null);
    }
}
