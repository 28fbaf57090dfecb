/*
 * Message builder seeded with the ProgressMessage default instance.
 */
package com.misadex;

public final class ModelAdapterB extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ModelAdapterB(EmptyHolder emptyHolder) {
        super(ProgressMessage.getDefaultInstance());
    }
}
