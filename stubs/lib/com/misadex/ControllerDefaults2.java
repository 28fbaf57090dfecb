// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message ControllerAdapterB builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ControllerDefaults2 extends FieldlessMessage {
    private static final ControllerDefaults2 DEFAULT_INSTANCE = new ControllerDefaults2();

    static {
        GeneratedMessageBase.registerDefaultInstance(ControllerDefaults2.class, DEFAULT_INSTANCE);
    }

    public static ControllerDefaults2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new ControllerDefaults2();
    }

    @Override
    protected Object newBuilder() {
        return new ControllerAdapterB(null);
    }
}
