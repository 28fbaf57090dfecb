/*
 * Message builder seeded with the ConfigMessage default instance.
 */
package com.misadex;

public final class ModelAdapterA extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ModelAdapterA(EmptyHolder emptyHolder) {
        super(ConfigMessage.getDefaultInstance());
    }
}
