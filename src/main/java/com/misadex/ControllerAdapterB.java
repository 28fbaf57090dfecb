package com.misadex;

public final class ControllerAdapterB extends MessageBuilder2 implements MessageLite2 {
    public ControllerAdapterB(EmptyHolder emptyHolder) {
        super(ControllerDefaults2.getDefaultInstance());
    }
}
