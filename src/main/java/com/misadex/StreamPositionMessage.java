/*
 * Message class holding a long and two repeated fields. A shared default instance is registered
 * with the base class at class load, and dynamicMethod answers numbered requests with it, message
 * info, a new instance or an AdapterFacade builder.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class StreamPositionMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final StreamPositionMessage zzb;
    private int zzd;
    private long zze;
    /**
     * Both lists start as the base class's empty list rather than null.
     */
    private Internal.ProtobufList zzf = GeneratedMessageBase.emptyProtobufList();
    private Internal.ProtobufList zzg = GeneratedMessageBase.emptyProtobufList();

    static {
        StreamPositionMessage streamPositionMessage = new StreamPositionMessage();
        zzb = streamPositionMessage;
        GeneratedMessageBase.registerDefaultInstance(StreamPositionMessage.class, streamPositionMessage);
    }

    public static StreamPositionMessage getDefaultInstance() {
        return zzb;
    }

    @Override // com.misadex.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Uses i - 1: i = 1 gives byte 1, 3 gives the message info, 4 a new message, 5 an
        // AdapterFacade, and 6 the default. i = 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(zzb, "", new Object[]{"", "", "", ""});
            case 3:
                return new StreamPositionMessage();
            case 4:
                return new AdapterFacade(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
