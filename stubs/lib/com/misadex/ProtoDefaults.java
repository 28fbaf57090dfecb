// Stand-in for a message of the renamed protobuf-lite copies that the first commit lacks (the message ProtoBuilder builds; its fields are unknown);
// only what its callers use.
package com.misadex;

public final class ProtoDefaults extends FieldlessMessage {
    private static final ProtoDefaults DEFAULT_INSTANCE = new ProtoDefaults();

    static {
        GeneratedMessageBase.registerDefaultInstance(ProtoDefaults.class, DEFAULT_INSTANCE);
    }

    public static ProtoDefaults getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    protected FieldlessMessage newMessage() {
        return new ProtoDefaults();
    }

    @Override
    protected Object newBuilder() {
        return new ProtoBuilder(null);
    }
}
