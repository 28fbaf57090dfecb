package com.misadex;

public final class DefaultSettingsMessage extends MessageBuilder2 implements MessageLite2 {
    public DefaultSettingsMessage(EmptyHolder holder) {
        super(SettingsMessage.getDefaultInstance());
    }
}
