/*
 * Protobuf-style message with seven private scalar fields and a single default instance, which is
 * registered with GeneratedMessageBase when the class loads.
 */
package com.misadex;

public final class OptionsMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final OptionsMessage DEFAULT_INSTANCE;
    private int flags_;
    private int type_;
    private int count_;
    private boolean isEnabled_;
    private boolean isVisible_;
    private int priority_;
    private int level_;

    static {
        OptionsMessage instance = new OptionsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.registerDefaultInstance(OptionsMessage.class, instance);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Dispatches on method minus one. Method 1 returns byte 1, method 3 builds message info
        // from the default instance and the object array, 4 returns a new instance, 5 a new
        // OptionsMessageBuilder and 6 the default instance. Any other value, including 2, returns
        // null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", "", Providers2.getDefaultProvider(), "", "", "", VerifierProvider.getDefaultProvider(), ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new OptionsMessage();
            case 4:
                return new OptionsMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static OptionsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
