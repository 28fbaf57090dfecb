/*
 * Starts a MessageBuilder2 from the default ProtoMessage instance.
 */
package com.misadex;

public final class SecondaryMessage extends MessageBuilder2 implements MessageLiteOrBuilder {
    public SecondaryMessage(EmptyHolder holder) {
        super(ProtoMessage.getDefaultInstance());
    }
}
