// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message OptionsBuilder2 builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class OptionsMessage2 extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final OptionsMessage2 DEFAULT_INSTANCE = new OptionsMessage2();

    static {
        GeneratedMessageBase.registerDefaultInstance(OptionsMessage2.class, DEFAULT_INSTANCE);
    }

    public static OptionsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new OptionsMessage2();
            case 4:
                return new OptionsBuilder2(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
