/*
 * Builder that starts from the shared OptionsMessage2 default instance; the EmptyHolder argument
 * is not used.
 */
package com.misadex;

public final class OptionsBuilder2 extends MessageBuilder2 implements MessageLiteOrBuilder {
    public OptionsBuilder2(EmptyHolder emptyHolder) {
        super(OptionsMessage2.getDefaultInstance());
    }
}
