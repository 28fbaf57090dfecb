/*
 * Lite protocol-buffer message with two booleans, three long timestamps and a repeated list, whose
 * presence bits live in bitField0. dynamicMethod selects by i-1 and returns the initialization
 * byte, message info, a new instance, a new builder or the shared default instance. The default
 * instance is registered in the static block so the runtime can find it by class.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class SignalStatus extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final SignalStatus DEFAULT_INSTANCE = new SignalStatus();
    private int bitField0;
    private boolean connected;
    private boolean ready;
    private long firstTimestamp;
    private long secondTimestamp;
    private long thirdTimestamp;
    private Internal.ProtobufList items = GeneratedMessageBase.emptyProtobufList();

    static {
        GeneratedMessageBase.registerDefaultInstance(SignalStatus.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Number 2 and any unknown number fall to the default and return null.
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ProgressMessage.class, "", "", "", "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SignalStatus();
            case 4:
                return new EmptyBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SignalStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
