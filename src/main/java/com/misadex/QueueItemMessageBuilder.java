/*
 * Message builder that starts from the shared QueueItemMessage default instance, passed to the
 * MessageBuilder2 constructor.
 */
package com.misadex;

public final class QueueItemMessageBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public QueueItemMessageBuilder(EmptyHolder emptyHolder) {
        super(QueueItemMessage.getDefaultInstance());
    }
}
