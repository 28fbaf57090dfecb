// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message ControllerAdapterA builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ControllerDefaults extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ControllerDefaults DEFAULT_INSTANCE = new ControllerDefaults();

    static {
        GeneratedMessageBase.registerDefaultInstance(ControllerDefaults.class, DEFAULT_INSTANCE);
    }

    public static ControllerDefaults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new ControllerDefaults();
            case 4:
                return new ControllerAdapterA(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
