package com.misadex;

public final class StreamPositionMessage extends GeneratedMessageBase implements MessageLite2 {
    private static final StreamPositionMessage zzb;
    private int zzd;
    private long zze;
    private ProtoList zzf = GeneratedMessageBase.emptyProtobufList();
    private ProtoList zzg = GeneratedMessageBase.emptyProtobufList();

    static {
        StreamPositionMessage streamPositionMessage = new StreamPositionMessage();
        zzb = streamPositionMessage;
        GeneratedMessageBase.registerDefaultInstance(StreamPositionMessage.class, streamPositionMessage);
    }

    public static StreamPositionMessage getDefaultInstance() {
        return zzb;
    }

    @Override // com.misadex.GeneratedMessageBase
    public final Object dispatchMethod(int i, Object obj, Object obj2) {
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
