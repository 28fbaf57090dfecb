/*
 * Builder seeded with the default SignalStatus instance; the EmptyHolder argument is ignored.
 */
package com.misadex;

public final class EmptyBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public EmptyBuilder(EmptyHolder emptyHolder) {
        super(SignalStatus.getDefaultInstance());
    }
}
