// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as an element type in ProtoMessage3's message info; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ProtoEntry extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoEntry DEFAULT_INSTANCE = new ProtoEntry();

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoEntry.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new ProtoEntry();
            case 4:
                throw new UnsupportedOperationException("no builder of ProtoEntry is known");
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
