/*
 * Builder that starts from CountersMessage's default instance.
 */
package com.misadex;

public final class QueueStatusBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public QueueStatusBuilder(EmptyHolder marker) {
        super(CountersMessage.getDefaultInstance());
    }
}
