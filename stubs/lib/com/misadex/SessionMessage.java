// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message SessionWrapper builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class SessionMessage extends FieldlessMessage {
    private static final SessionMessage DEFAULT_INSTANCE = new SessionMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE);
    }

    public static SessionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new SessionMessage();
    }

    @Override
    protected Object newBuilder() {
        return new SessionWrapper(null);
    }
}
