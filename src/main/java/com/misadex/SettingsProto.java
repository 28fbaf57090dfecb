/*
 * Protobuf-lite style message with several int fields and a ConfigMessage field, served through
 * GeneratedMessageBase's dynamicMethod dispatch. A static block creates the default instance and
 * registers it with the base class when the class loads.
 */
package com.misadex;

public final class SettingsProto extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private int count;

    private ConfigMessage config;

    private int timeout;
    private int retries;

    private int flags;

    private int mode;

    private int limit;

    @Override
    public final Object dynamicMethod(int methodId, Object arg1, Object arg2) {
        // Ids are shifted down by one: methodId 1 returns byte 1, 3 returns the message info, 4 a
        // new message, 5 a new builder stub and 6 the default instance. Id 2 and any other id fall
        // through to null.
        switch (methodId - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                        NullSupplier.INSTANCE,
                        "",
                        "",
                        "",
                        "",
                        FieldVerifier.INSTANCE
                };
                String info = "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new SettingsProto();
            }
            case 4: {
                return new ProtoBuilderStub(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
        return null;
    }

    /**
     * Assigned in the static block that follows, so it is set before any instance calls
     * dynamicMethod.
     */
    private static final SettingsProto DEFAULT_INSTANCE;
    static {
        SettingsProto progressProto = new SettingsProto();
        DEFAULT_INSTANCE = progressProto;
        GeneratedMessageBase.registerDefaultInstance(SettingsProto.class, progressProto);
    }

    public static SettingsProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
