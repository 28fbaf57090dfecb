package com.misadex;

public abstract class ByteSerializer {

    /**
     * One serializer built with the default encoder config is shared by all callers.
     */
    public static final Serializer serializer = Serializer.builder().configureWith(EncoderConfigs.DEFAULT).build();
    public abstract Codec createCodec();

    public static byte[] serialize(Object object) {
        return serializer.serialize(object);
    }
}
