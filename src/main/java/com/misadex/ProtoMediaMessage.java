/*
 * Protobuf-lite style message with a single default instance and a dynamicMethod dispatcher keyed
 * by a numeric code. The static block registers DEFAULT_INSTANCE with GeneratedMessageBase at
 * class load, before getDefaultInstance can hand it out.
 */
package com.misadex;

public final class ProtoMediaMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoMediaMessage DEFAULT_INSTANCE = new ProtoMediaMessage();
    private int bitField0;
    private long longValue1;
    private long longValue2;
    private NestedMessage nested;
    private String text = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoMediaMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Subtracting 1 maps each code to a case. Code 1 returns byte 1, 3 builds message info
        // from the default instance, 4 a new empty message, 5 a DefaultTaskAdapter, and 6 the
        // default instance. Any other code, 2 included, returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoMediaMessage();
            case 4:
                return new DefaultTaskAdapter(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMediaMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
