// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message QueueItemsBuilder builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class QueueItemsMessage extends FieldlessMessage {
    private static final QueueItemsMessage DEFAULT_INSTANCE = new QueueItemsMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(QueueItemsMessage.class, DEFAULT_INSTANCE);
    }

    public static QueueItemsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new QueueItemsMessage();
    }

    @Override
    protected Object newBuilder() {
        return new QueueItemsBuilder(null);
    }
}
