/*
 * Keeps one shared protobuf encoder, built from the data transport encoder config, and turns
 * supported objects into bytes through it. Subclasses supply a ClientMetrics.
 */
package com.misadex;

import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ByteSerializer {

    public static final ProtobufEncoder serializer = ProtobufEncoder.builder().configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG).build();
    public abstract ClientMetrics createCodec();

    public static byte[] serialize(Object object) {
        return serializer.encode(object);
    }
}
