package com.misadex;

/**
 * Protobuf-lite style message with four int counters, whose behaviour comes from
 * GeneratedMessageBase calling dynamicMethod with an id. Id 1 returns the memoized initialized
 * byte, 3 builds the message info, 4 a new instance, 5 a QueueStatusBuilder and 6 the shared
 * default instance. Every other id, including 2, stores 1 in memoizedIsInitialized when minorId is
 * non-null and 0 when it is null, and returns null.
 */
public final class CountersMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final CountersMessage DEFAULT_INSTANCE;
    private byte memoizedIsInitialized;
    private int firstCount;
    private int secondCount;
    private int thirdCount;
    private int fourthCount;

    static {
        // The default instance is created and registered once, when the class loads; ids 3 and 6
        // of dynamicMethod hand it out.
        GeneratedMessageBase.registerDefaultInstance(CountersMessage.class, DEFAULT_INSTANCE = new CountersMessage());
    }

    public CountersMessage() {
        super();
        // Starts at 2, a value the default branch never writes since it stores only 0 or 1, so id
        // 1 returns 2 until that branch has run.
        this.memoizedIsInitialized = 2;
    }

    @Override
    public final Object dynamicMethod(int id, Object minorId, Object o2) {
        Object[] objects2;
        boolean b = true;
        switch (id - 1) {
            case 0: {
                return this.memoizedIsInitialized;
            }
            case 2: {
                final String empty = "";
                objects2 = new Object[]{empty, empty, FieldTypeHolder.get(), empty, empty, FieldTypeHolderTwo.get()};
                return GeneratedMessageBase.newMessageInfo(CountersMessage.DEFAULT_INSTANCE, empty, objects2);
            }
            case 3: {
                return new CountersMessage();
            }
            case 4: {
                return new QueueStatusBuilder(null);
            }
            case 5: {
                return CountersMessage.DEFAULT_INSTANCE;
            }
            default: {
                if (minorId == null) {
                    b = false;
                }
                this.memoizedIsInitialized = (byte) (b ? 1 : 0);
                return null;
            }
        }
    }

    public static CountersMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
