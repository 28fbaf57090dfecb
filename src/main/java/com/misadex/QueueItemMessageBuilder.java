package com.misadex;

public final class QueueItemMessageBuilder extends MessageBuilder2 implements MessageLite2 {
    public QueueItemMessageBuilder(EmptyHolder emptyHolder) {
        super(QueueItemMessage.getDefaultInstance());
    }
}
