/*
 * Builder starting from StringPayloadMessage's default instance; the holder argument is not used.
 */
package com.misadex;

public final class MediaSessionBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public MediaSessionBuilder(EmptyHolder holder) {
        super(StringPayloadMessage.getDefaultInstance());
    }
}
