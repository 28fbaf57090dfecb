// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as the element type in SignalMessage's message info; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class Item extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final Item DEFAULT_INSTANCE = new Item();

    static {
        GeneratedMessageBase.registerDefaultInstance(Item.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return new Item();
            case 4:
                throw new UnsupportedOperationException("no builder of Item is known");
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
