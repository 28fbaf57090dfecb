// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as the element type in SignalMessage's message info; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class Item extends FieldlessMessage {
    private static final Item DEFAULT_INSTANCE = new Item();

    static {
        GeneratedMessageBase.registerDefaultInstance(Item.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new Item();
    }
}
