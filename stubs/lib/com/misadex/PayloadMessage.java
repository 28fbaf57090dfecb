// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as a field type of CastMediaMessage; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class PayloadMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(PayloadMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new PayloadMessage();
            case 4:
                throw new UnsupportedOperationException("no builder of PayloadMessage is known");
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
