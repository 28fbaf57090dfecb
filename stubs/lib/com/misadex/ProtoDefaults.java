// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message ProtoBuilder builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ProtoDefaults extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoDefaults DEFAULT_INSTANCE = new ProtoDefaults();

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoDefaults.class, DEFAULT_INSTANCE);
    }

    public static ProtoDefaults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new ProtoDefaults();
            case 4:
                return new ProtoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
