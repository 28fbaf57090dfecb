/*
 * Message builder seeded with the DeviceInfoMessage default instance.
 */
package com.misadex;

public final class ModelAdapterC extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ModelAdapterC(EmptyHolder emptyHolder) {
        super(DeviceInfoMessage.getDefaultInstance());
    }
}
