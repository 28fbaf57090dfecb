/*
 * Message builder whose parent is seeded with SettingsProto's default instance.
 */
package com.misadex;

public final class ProtoBuilderStub extends MessageBuilder2 implements MessageLiteOrBuilder {

    public ProtoBuilderStub(Reducer reducer) {
        super(SettingsProto.getDefaultInstance());
    }
}
