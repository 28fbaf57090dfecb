package com.misadex;

public final class MediaSessionBuilder extends MessageBuilder2 implements MessageLite2 {
    public MediaSessionBuilder(EmptyHolder holder) {
        super(StringPayloadMessage.getDefaultInstance());
    }
}
