/*
 * Message type with state, timestamp, version and mode fields, whose generic operations all run
 * through dynamicMethod. One default instance is created and registered with the base class when
 * the class loads.
 */
package com.misadex;

public final class ProtoMessage4 extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoMessage4 DEFAULT_INSTANCE;
    private int state_;
    private long timestamp_;
    private int version_;
    private int mode_;

    // Dispatches the message operations: initialization check, message info, new instance, new builder, default instance.
    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Codes are shifted down by one. Code 1 yields byte 1, 3 builds the field info, 4 and 5
        // create a message and a builder, and 6 returns the default instance; code 2 and unknown
        // codes give null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", Providers.getDefaultFactory(), "", "", FieldInfoB.getFieldInfo()});
            case 3:
                return new ProtoMessage4();
            case 4:
                return new ProtoMessage4Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        ProtoMessage4 protoMessage4 = new ProtoMessage4();
        DEFAULT_INSTANCE = protoMessage4;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage4.class, protoMessage4);
    }

    public static ProtoMessage4 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
