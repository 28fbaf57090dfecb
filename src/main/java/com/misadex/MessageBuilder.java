/*
 * Builds a CastInfo starting from its default instance; setSessionId calls ensureMutable before
 * writing into the held instance, then returns the builder for chaining.
 */
package com.misadex;

public final class MessageBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {

    public MessageBuilder() {
        super(CastInfo.getDefaultInstance());
    }

    public final MessageBuilder setSessionId(String sessionId) {
        ensureMutable();
        CastInfo.setSessionId((CastInfo) this.instance, sessionId);
        return this;
    }

    public MessageBuilder(EmptyHolder holder) {
        super(CastInfo.getDefaultInstance());
    }
}
