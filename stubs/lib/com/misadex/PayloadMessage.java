// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (named as a field type of CastMediaMessage; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class PayloadMessage extends FieldlessMessage {
    private static final PayloadMessage DEFAULT_INSTANCE = new PayloadMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(PayloadMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new PayloadMessage();
    }
}
