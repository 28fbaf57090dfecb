/*
 * Protobuf-style message with four int fields and one repeated list, whose default instance is
 * registered with GeneratedMessageBase when the class loads.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class SettingsMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final SettingsMessage DEFAULT_INSTANCE;
    private int height_;
    private int width_;
    private int x_;
    private int y_;
    private Internal.ProtobufList entries_;

    static {
        SettingsMessage instance = new SettingsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, instance);
    }

    /**
     * Gives each new instance an empty protobuf list, so entries_ is not null from construction
     * on.
     */
    public SettingsMessage() {
        this.entries_ = GeneratedMessageBase.emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Method 1 gives byte 1, and method 3 gives message info built from an object array that
        // includes CastStatusMessage.class. Method 4 gives a new instance, 5 a new
        // DefaultSettingsMessage and 6 the default instance; any other value gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", CastStatusMessage.class};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new DefaultSettingsMessage(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
