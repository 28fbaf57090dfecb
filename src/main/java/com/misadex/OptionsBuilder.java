/*
 * Builder for CastRequestMessage that starts from its default instance. setTitle and setSubtitle
 * write the first and second fields and return this so calls can be chained.
 */
package com.misadex;

public final class OptionsBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public OptionsBuilder() {
        super(CastRequestMessage.getDefaultInstance());
    }

    public OptionsBuilder(EmptyHolder emptyHolder) {
        super(CastRequestMessage.getDefaultInstance());
    }

    public final OptionsBuilder setTitle(String value) {
        // Runs before each write so that the held instance can be modified.
        ensureMutable();
        CastRequestMessage.setFirstField((CastRequestMessage) this.instance, value);
        return this;
    }

    public final OptionsBuilder setSubtitle(String value) {
        ensureMutable();
        CastRequestMessage.setSecondField((CastRequestMessage) this.instance, value);
        return this;
    }
}
