/*
 * Message class for the lite message runtime, with six scalar fields. The static block creates the
 * default instance and registers it with GeneratedMessageBase before any lookup can need it.
 * dynamicMethod is the runtime's single dispatch point: it answers the initialized check and
 * returns message info, new instances, a builder or the shared default instance, depending on the
 * method code.
 */
package com.misadex;

public final class ProtoMessage2
        extends GeneratedMessageBase
        implements
        MessageLiteOrBuilder {

    private static final ProtoMessage2 DEFAULT_INSTANCE;

    // Field names are resolved reflectively by the message runtime.
    private int zzd;

    private int zze;
    private double zzf;
    private double zzg;
    private double zzh;
    private double zzi;

    static {
        ProtoMessage2 ProtoMessage = new ProtoMessage2();
        DEFAULT_INSTANCE = ProtoMessage;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage2.class, ProtoMessage);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {

        // Codes are shifted down by one, so code 1 maps to case 0. Code 4 lands in case 3 and
        // returns a new instance. Code 2, and any code outside 1 to 6, returns null.
        switch (method - 1) {
            case 0:
                // A byte of 1 reports the message as initialized.
                return (byte) 1;
            case 1:
                break;
            case 2:
                Object[] objects = null;
                objects = new Object[]{
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                };
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "",
                        objects);
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessage2Builder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                break;
        }
        return null;
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
