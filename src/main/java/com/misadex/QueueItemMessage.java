/*
 * Protobuf-lite style message with flags, a timestamp and a type field. The runtime reaches it
 * only through dynamicMethod and the default instance registered when the class loads.
 */
package com.misadex;

public final class QueueItemMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private int bitField0;
    private int itemFlags;
    private long itemTimestamp;
    private int itemType;
    private static final QueueItemMessage DEFAULT_INSTANCE = new QueueItemMessage();

    /**
     * Switches on methodToInvoke minus one: 1 gives byte 1, 3 the field table built from
     * ItemFlagsFieldInfo, 4 a new empty message, 5 a QueueItemMessageBuilder, 6 the default
     * instance; anything else gives null.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        Object result;
        switch (methodToInvoke - 1) {
            case 0:
                result = (byte) 1;
                break;
            case 2:
                Object[] objects = new Object[]{"", "", ItemFlagsFieldInfo.create(), "", ""};
                result = newMessageInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                result = new QueueItemMessage();
                break;
            case 4:
                result = new QueueItemMessageBuilder(null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            default:
                result = null;
        }

        return result;
    }

    public static QueueItemMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // it is registered.
        GeneratedMessageBase.registerDefaultInstance(QueueItemMessage.class, DEFAULT_INSTANCE);
    }
}
