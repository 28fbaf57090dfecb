// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message OptionsBuilder2 builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class OptionsMessage2 extends FieldlessMessage {
    private static final OptionsMessage2 DEFAULT_INSTANCE = new OptionsMessage2();

    static {
        GeneratedMessageBase.registerDefaultInstance(OptionsMessage2.class, DEFAULT_INSTANCE);
    }

    public static OptionsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new OptionsMessage2();
    }

    @Override
    protected Object newBuilder() {
        return new OptionsBuilder2(null);
    }
}
