/*
 * Builder over the CastStateMessage default instance; its argument is ignored.
 */
package com.misadex;

public final class ProtoWrapper extends MessageBuilder2 implements MessageLiteOrBuilder {

    public ProtoWrapper(EmptyHolder unused) {
        super(CastStateMessage.getDefaultInstance());
    }
}
