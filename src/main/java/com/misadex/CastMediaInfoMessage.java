/*
 * Message class whose shared default instance is registered with the base class at class load.
 * dynamicMethod answers the base class's numbered requests with the default instance, message
 * info, a new instance or a builder.
 */
package com.misadex;

public final class CastMediaInfoMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final CastMediaInfoMessage zzb = new CastMediaInfoMessage();
    private int zzd;
    private boolean zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private EmbeddedMessage zzi;
    private int zzj;

    static {
        GeneratedMessageBase.registerDefaultInstance(CastMediaInfoMessage.class, zzb);
    }

    public static CastMediaInfoMessage getDefaultInstance() {
        return zzb;
    }

    @Override // com.misadex.GeneratedMessageBase
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Switches on i - 1: i = 1 gives byte 1, 3 gives the message info with four field
        // factories, 4 a new empty message, 5 a new ClientConfigBuilder, and 6 the shared default.
        // For example, i = 4 lands on case 3. i = 2 and any other value return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return GeneratedMessageBase.newMessageInfo(zzb, "", new Object[]{"", "", "", FirstFactoryHolder.getFactory(), "", SecondFactoryHolder.getFactory(), "", ThirdFactoryHolder.getFactory(), "", "", FourthFactoryHolder.getFactory()});
            case 3:
                return new CastMediaInfoMessage();
            case 4:
                return new ClientConfigBuilder(null);
            case 5:
                return zzb;
            default:
                return null;
        }
    }
}
