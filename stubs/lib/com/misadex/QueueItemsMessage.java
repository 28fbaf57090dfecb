// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message QueueItemsBuilder builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class QueueItemsMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final QueueItemsMessage DEFAULT_INSTANCE = new QueueItemsMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(QueueItemsMessage.class, DEFAULT_INSTANCE);
    }

    public static QueueItemsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new QueueItemsMessage();
            case 4:
                return new QueueItemsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
