package com.misadex;

public final class SecondaryMessage extends MessageBuilder2 implements MessageLite2 {
    public SecondaryMessage(EmptyHolder holder) {
        super(ProtoMessage.getDefaultInstance());
    }
}
