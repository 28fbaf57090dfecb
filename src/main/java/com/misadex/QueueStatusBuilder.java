package com.misadex;

public final class QueueStatusBuilder extends GeneratedMessageBuilder implements MessageLite2 {
    public QueueStatusBuilder(ConstructorMarker marker) {
        super(CountersMessage.getDefaultInstance());
    }
}
