/*
 * Builder that starts from ControllerDefaults' default instance and ignores its EmptyHolder
 * argument.
 */
package com.misadex;

public final class ControllerAdapterA extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ControllerAdapterA(EmptyHolder emptyHolder) {
        super(ControllerDefaults.getDefaultInstance());
    }
}
