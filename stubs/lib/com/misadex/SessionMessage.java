// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message SessionWrapper builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class SessionMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final SessionMessage DEFAULT_INSTANCE = new SessionMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(SessionMessage.class, DEFAULT_INSTANCE);
    }

    public static SessionMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new SessionMessage();
            case 4:
                return new SessionWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
