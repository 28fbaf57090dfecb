/*
 * Declares a protocol-buffer message type with two long fields, a list of CastStateEntry elements
 * and an int, and registers one shared default instance when the class loads. dynamicMethod maps
 * an integer code to a byte flag, the message layout descriptor, a fresh empty message, a
 * ProtoWrapper or that shared default.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class CastStateMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final CastStateMessage DEFAULT_INSTANCE;

    static {
        // Static initialisation finishes before any caller can reach getDefaultInstance, so the
        // registered instance is always the one it returns.
        CastStateMessage defaultInstance = new CastStateMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(CastStateMessage.class, defaultInstance);
    }

    // 字段名按名称反射查找，需保持不变
    private long zze;
    private long zzf;
    private Internal.ProtobufList zzg = GeneratedMessageBase.emptyProtobufList();
    private int zzd;

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Codes are shifted down by one: 1 yields the byte 1, 3 the layout built from the default
        // instance with CastStateEntry as the list element class, 4 a new message, 5 a
        // ProtoWrapper and 6 the shared default; 2 and any other code yield null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", CastStateEntry.class};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new CastStateMessage();
            case 4:
                return new ProtoWrapper(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static CastStateMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
