/*
 * Builder over ProtoMediaMessage, starting from that message's default instance.
 */
package com.misadex;

public final class DefaultTaskAdapter
        extends MessageBuilder2
        implements MessageLiteOrBuilder {
    public DefaultTaskAdapter(EmptyHolder builder) {
        super(ProtoMediaMessage.getDefaultInstance());
    }
}
