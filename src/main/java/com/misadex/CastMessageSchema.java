/*
 * Protobuf-lite style message whose dynamicMethod dispatches on a method id. Depending on the id,
 * it returns the initialized flag, message info built from the shared default instance, a fresh
 * instance, a builder or the default instance itself.
 */
package com.misadex;

public final class CastMessageSchema extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final CastMessageSchema DEFAULT_INSTANCE;
    private int bitField0;
    private boolean flagE;
    private boolean flagF;
    private boolean flagG;
    private boolean flagH;
    private int valueI;
    private int valueJ;
    private boolean flagK;

    static {
        // The default instance is registered with the base class when the class loads, before any
        // call that needs it.
        CastMessageSchema defaultInstance = new CastMessageSchema();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(CastMessageSchema.class, defaultInstance);
    }

    @Override // com.misadex.GeneratedMessageBase
    public final Object dynamicMethod(int methodId, Object obj, Object obj2) {
        // Ids are shifted down by one, so id 1 reaches case 0 and id 2 falls to default, returning
        // null.
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", SchemaHelper.getVerifier(), "", SchemaHelper.getVerifier(), ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new CastMessageSchema();
            case 4:
                return new ControllerAdapter(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static CastMessageSchema getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
