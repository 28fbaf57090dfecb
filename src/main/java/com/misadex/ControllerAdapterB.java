/*
 * Builder that starts from ControllerDefaults2's default instance and ignores its EmptyHolder
 * argument.
 */
package com.misadex;

public final class ControllerAdapterB extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ControllerAdapterB(EmptyHolder emptyHolder) {
        super(ControllerDefaults2.getDefaultInstance());
    }
}
