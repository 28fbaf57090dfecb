package com.misadex;

public final class ProtoBuilderStub extends MessageBuilder2 implements LiteMessageOrBuilder {

    public ProtoBuilderStub(Reducer reducer) {
        super(SettingsProto.getDefaultInstance());
    }
}
