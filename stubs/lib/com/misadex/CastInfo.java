// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message MessageBuilder builds; it carries a session id);
// only what its callers use.
package com.misadex;

public final class CastInfo extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final CastInfo DEFAULT_INSTANCE = new CastInfo();
    private int bitField0;
    private String sessionId = "";

    static {
        GeneratedMessageBase.registerDefaultInstance(CastInfo.class, DEFAULT_INSTANCE);
    }

    public static CastInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MessageBuilder newBuilder() {
        return (MessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSessionId(CastInfo message, String value) {
        value.getClass();
        message.bitField0 |= 1;
        message.sessionId = value;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new CastInfo();
            case 4:
                return new MessageBuilder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
