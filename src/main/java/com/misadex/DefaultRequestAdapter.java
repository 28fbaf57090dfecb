/*
 * Builder over ProtoSettingsMessage, starting from that message's default instance.
 */
package com.misadex;

public final class DefaultRequestAdapter
        extends MessageBuilder2
        implements MessageLiteOrBuilder {
    public DefaultRequestAdapter(EmptyHolder builder) {
        super(ProtoSettingsMessage.getDefaultInstance());
    }
}
