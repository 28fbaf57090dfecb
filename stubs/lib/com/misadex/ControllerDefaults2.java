// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message ControllerAdapterB builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ControllerDefaults2 extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ControllerDefaults2 DEFAULT_INSTANCE = new ControllerDefaults2();

    static {
        GeneratedMessageBase.registerDefaultInstance(ControllerDefaults2.class, DEFAULT_INSTANCE);
    }

    public static ControllerDefaults2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new ControllerDefaults2();
            case 4:
                return new ControllerAdapterB(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
