// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as a field type of CastMediaInfoMessage; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class EmbeddedMessage extends FieldlessMessage {
    private static final EmbeddedMessage DEFAULT_INSTANCE = new EmbeddedMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(EmbeddedMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new EmbeddedMessage();
    }
}
