/*
 * Message builder started from SessionMessage's default instance.
 */
package com.misadex;

public final class SessionWrapper extends MessageBuilder2 implements MessageLiteOrBuilder {
    public SessionWrapper(EmptyHolder emptyHolder) {
        super(SessionMessage.getDefaultInstance());
    }
}
