package com.misadex;

public final class EmptyBuilder extends MessageBuilder2 implements MessageOrBuilderType {
    public EmptyBuilder(EmptyHolder emptyHolder) {
        super(SignalStatus.getDefaultInstance());
    }
}
