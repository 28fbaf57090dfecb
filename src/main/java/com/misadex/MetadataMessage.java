/*
 * Message class with four private int fields and one shared default instance. dynamicMethod
 * answers the base class's requests by number: initialization status, message layout info, new
 * instances, builders and the default instance.
 */
package com.misadex;

public final class MetadataMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final MetadataMessage DEFAULT_INSTANCE;
    private int primaryValue;
    private int secondaryValue;
    private int tertiaryValue;
    private int quaternaryValue;

    static {
        MetadataMessage notification = new MetadataMessage();
        DEFAULT_INSTANCE = notification;
        // Registration runs once when the class loads, so getDefaultInstance always returns this
        // same object.
        GeneratedMessageBase.registerDefaultInstance(MetadataMessage.class, notification);
    }

    @Override
    public final Object dynamicMethod(int magic, Object payload, Object extra) {
        // Switching on magic minus one: magic 1 returns byte 1, 3 returns layout info for the
        // default instance, 4 a new message, 5 a new builder, 6 the shared default; 2 and any
        // other value return null.
        switch (magic - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ValueVerifier.instance(), ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new MetadataMessage();
            case 4:
                return new MetadataBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static MetadataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
