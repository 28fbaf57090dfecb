/*
 * Message builder that starts from the shared MediaConfigMessage default instance, passed to the
 * MessageBuilder2 constructor.
 */
package com.misadex;

public final class AdConfigWrapper extends MessageBuilder2 implements MessageLiteOrBuilder {
    public AdConfigWrapper(EmptyHolder emptyHolder) {
        super(MediaConfigMessage.getDefaultInstance());
    }
}
