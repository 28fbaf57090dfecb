/*
 * Message type with a single default instance and a dynamicMethod dispatcher keyed by a numeric
 * code. The static block registers DEFAULT_INSTANCE with GeneratedMessageBase at class load.
 */
package com.misadex;

public final class ProtoSettingsMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoSettingsMessage DEFAULT_INSTANCE = new ProtoSettingsMessage();
    private int bitField0;
    private int value1;
    private int value2;

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoSettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Codes map through method - 1. Code 1 returns byte 1, and 3 builds message info whose
        // object list holds the TransformerHolderTwo instance twice. Code 4 gives a new message, 5
        // a DefaultRequestAdapter, and 6 the default instance. Any other code, 2 included, returns
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", TransformerHolderTwo.getInstance(), "", TransformerHolderTwo.getInstance()});
            case 3:
                return new ProtoSettingsMessage();
            case 4:
                return new DefaultRequestAdapter(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
