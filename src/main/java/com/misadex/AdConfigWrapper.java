package com.misadex;

public final class AdConfigWrapper extends MessageBuilder2 implements MessageLite2 {
    public AdConfigWrapper(EmptyHolder emptyHolder) {
        super(MediaConfigMessage.getDefaultInstance());
    }
}
