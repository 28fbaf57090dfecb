/*
 * Builder for QueueItemsMessage that starts from that message's default instance.
 */
package com.misadex;

public final class QueueItemsBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public QueueItemsBuilder(EmptyHolder marker) {
        super(QueueItemsMessage.getDefaultInstance());
    }
}
