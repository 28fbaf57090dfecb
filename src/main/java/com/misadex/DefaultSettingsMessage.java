/*
 * Starts a MessageBuilder2 from the default SettingsMessage instance.
 */
package com.misadex;

public final class DefaultSettingsMessage extends MessageBuilder2 implements MessageLiteOrBuilder {
    public DefaultSettingsMessage(EmptyHolder holder) {
        super(SettingsMessage.getDefaultInstance());
    }
}
