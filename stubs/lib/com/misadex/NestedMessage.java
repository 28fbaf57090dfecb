// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as a field type of ProtoMediaMessage; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class NestedMessage extends FieldlessMessage {
    private static final NestedMessage DEFAULT_INSTANCE = new NestedMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(NestedMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new NestedMessage();
    }
}
