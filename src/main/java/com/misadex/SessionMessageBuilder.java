package com.misadex;

public final class SessionMessageBuilder extends MessageBuilder2 implements MessageLite2 {
    public SessionMessageBuilder(EmptyHolder holder) {
        super(ProtoStatusMessage.getDefaultInstance());
    }
}
