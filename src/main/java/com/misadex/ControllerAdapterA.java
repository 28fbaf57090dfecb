package com.misadex;

public final class ControllerAdapterA extends MessageBuilder2 implements MessageLite2 {
    public ControllerAdapterA(EmptyHolder emptyHolder) {
        super(ControllerDefaults.getDefaultInstance());
    }
}
