/*
 * Builder for CastStatusMessage that starts from its default instance and has no setters.
 */
package com.misadex;

public final class OptionsBuilderB extends MessageBuilder2 implements MessageLiteOrBuilder {
    public OptionsBuilderB(EmptyHolder emptyHolder) {
        super(CastStatusMessage.getDefaultInstance());
    }
}
