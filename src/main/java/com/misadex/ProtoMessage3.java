/*
 * Lite protocol-buffer message with enum, list and string fields; a single default instance is
 * registered statically and dynamicMethod answers the runtime's requests by number.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class ProtoMessage3 extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int mode;
    private int flags;
    private boolean active;
    private int count;
    private boolean enabled;
    private Internal.ProtobufList tags = GeneratedMessageBase.emptyProtobufList();
    private Internal.ProtobufList items = GeneratedMessageBase.emptyProtobufList();
    private String label = "";

    static {
        // DEFAULT_INSTANCE is declared above this block, so it already exists when registered.
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    // message-lite dispatch by method ordinal
    @Override
    public final Object dynamicMethod(int value, Object arg0, Object arg1) {
        // Cases are offset by one: value 1 returns byte 1, 3 the message info, 4 a new empty
        // message, 5 a new builder and 6 the default instance; for example value 4 lands in case
        // 3. Any other value, including 2, yields null.
        switch (value - 1) {
            case 0:
                return (byte) 1;

            case 2: {
                Object[] fieldInfo = new Object[]{"", "", PrimaryEnumVerifier.getVerifier(), "", "", SecondaryEnumVerifier.getVerifier(), "", "", ProtoEntry.class, "", ProtoEntry.class, ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
            }
            case 3:
                return new ProtoMessage3();

            case 4:
                return new ProtoMessage3Builder(null);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }

    public static ProtoMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
