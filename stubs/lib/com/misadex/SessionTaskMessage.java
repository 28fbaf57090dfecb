// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message CastSessionTask builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class SessionTaskMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final SessionTaskMessage DEFAULT_INSTANCE = new SessionTaskMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(SessionTaskMessage.class, DEFAULT_INSTANCE);
    }

    public static SessionTaskMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new SessionTaskMessage();
            case 4:
                return new CastSessionTask(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
