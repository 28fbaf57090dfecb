// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as the element type in CastStateMessage's message info; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class CastStateEntry extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final CastStateEntry DEFAULT_INSTANCE = new CastStateEntry();

    static {
        GeneratedMessageBase.registerDefaultInstance(CastStateEntry.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new CastStateEntry();
            case 4:
                throw new UnsupportedOperationException("no builder of CastStateEntry is known");
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
