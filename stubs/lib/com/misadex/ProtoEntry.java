// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as an element type in ProtoMessage3's message info; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ProtoEntry extends FieldlessMessage {
    private static final ProtoEntry DEFAULT_INSTANCE = new ProtoEntry();

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoEntry.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new ProtoEntry();
    }
}
