/*
 * Protobuf-lite style message holding a duration, CastInfo metadata, width, height, timestamp,
 * flags and a repeated list. The runtime works with it only through dynamicMethod, which hands out
 * the field table, fresh instances, a builder and the shared default instance registered when the
 * class loads.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class MediaConfigMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private int bitField0;
    private int duration;
    private CastInfo metadata;
    private int width;
    private int height;
    private long timestamp;
    private int flags;
    /**
     * Starts as the shared empty list, so a new message holds no repeated values until some are
     * added.
     */
    private Internal.ProtobufList repeatedValues = GeneratedMessageBase.emptyProtobufList();
    private static final MediaConfigMessage DEFAULT_INSTANCE = new MediaConfigMessage();

    /**
     * Switches on methodToInvoke minus one: 1 gives byte 1, 3 the field table, 4 a new empty
     * message, 5 an AdConfigWrapper builder, 6 the default instance; 2 and any other value give
     * null.
     */
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        Object result;
        switch(methodToInvoke - 1) {
            case 0:
                result = (byte) 1;
                break;
            case 2:
                // The table pairs the FieldInfo helpers for duration, width, height and flags with
                // CastInfo.class, the type of the metadata field.
                Object[] objects = {"", "", "", DurationFieldInfo.getProviderFactory(),
                        "", WidthFieldInfo.create(), "", HeightFieldInfo.create(), "", FlagsFieldInfo.create(), "", "", CastInfo.class};
                result = newMessageInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                result = new MediaConfigMessage();
                break;
            case 4:
                result = new AdConfigWrapper(null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            default:
                result = null;
        }

        return result;
    }

    public static MediaConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built when it
        // is registered here.
        GeneratedMessageBase.registerDefaultInstance(MediaConfigMessage.class, DEFAULT_INSTANCE);
    }
}
