/*
 * Builder starting from ProtoStatusMessage's default instance; the holder argument is not used.
 */
package com.misadex;

public final class SessionMessageBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public SessionMessageBuilder(EmptyHolder holder) {
        super(ProtoStatusMessage.getDefaultInstance());
    }
}
