package com.misadex;

public final class ProtoWrapper extends MessageBuilder2 implements MessageLite2 {

    public ProtoWrapper(EmptyHolder unused) {
        super(CastStateMessage.getDefaultInstance());
    }
}
