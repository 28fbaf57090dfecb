/*
 * Builder for CastMediaMessage that starts from its default instance and has no setters.
 */
package com.misadex;

public final class OptionsBuilderC extends MessageBuilder2 implements MessageLiteOrBuilder {
    public OptionsBuilderC(EmptyHolder emptyHolder) {
        super(CastMediaMessage.getDefaultInstance());
    }
}
