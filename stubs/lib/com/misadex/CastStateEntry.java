// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as the element type in CastStateMessage's message info; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class CastStateEntry extends FieldlessMessage {
    private static final CastStateEntry DEFAULT_INSTANCE = new CastStateEntry();

    static {
        GeneratedMessageBase.registerDefaultInstance(CastStateEntry.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new CastStateEntry();
    }
}
