// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message ControllerAdapterA builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ControllerDefaults extends FieldlessMessage {
    private static final ControllerDefaults DEFAULT_INSTANCE = new ControllerDefaults();

    static {
        GeneratedMessageBase.registerDefaultInstance(ControllerDefaults.class, DEFAULT_INSTANCE);
    }

    public static ControllerDefaults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new ControllerDefaults();
    }

    @Override
    protected Object newBuilder() {
        return new ControllerAdapterA(null);
    }
}
