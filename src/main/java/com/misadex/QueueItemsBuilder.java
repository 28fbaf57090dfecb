package com.misadex;

public final class QueueItemsBuilder extends GeneratedMessageBuilder implements MessageLite2 {
    public QueueItemsBuilder(ConstructorMarker marker) {
        super(QueueItemsMessage.getDefaultInstance());
    }
}
