// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as a field type of ProgressMessage; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ProgressSpan extends FieldlessMessage {
    private static final ProgressSpan DEFAULT_INSTANCE = new ProgressSpan();

    static {
        GeneratedMessageBase.registerDefaultInstance(ProgressSpan.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new ProgressSpan();
    }
}
