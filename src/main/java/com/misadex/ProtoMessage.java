/*
 * Message type with a single default instance, which is created and registered with
 * GeneratedMessageBase when the class loads. The message runtime reaches it through dynamicMethod.
 */
package com.misadex;

public final class ProtoMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int intField;
    private int secondIntField;

    static {
        ProtoMessage instance = new ProtoMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, instance);
    }

    // Answers the message runtime's requests, selected by the operation number.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The operation number is reduced by one before the switch. Operation 1 returns byte 1, 3
        // returns the message info, 4 a new message, 5 a new SecondaryMessage and 6 the default
        // instance. Operation 2 and any unlisted number return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objecte = {"", "", ProviderHolder.getProvider(), ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE,
                        "", objecte);
            case 3:
                return new ProtoMessage();
            case 4:
                return new SecondaryMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
