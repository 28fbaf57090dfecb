package com.misadex;

import java.io.IOException;

/**
 * Adapter for MetricsMessage with field tags 1 to 4. Fields with any other tag are kept as raw
 * bytes, so decoding and re-encoding preserves them.
 */
public final class MetricsProtoAdapter extends MessageSchema2 {
    public MetricsProtoAdapter() {
        super(3, MetricsMessage.class);
    }

    @Override
    public final int encodedSize(Object value) {
        MetricsMessage message = (MetricsMessage) value;
        // Must cover the same tags as encode, plus the unknown-field bytes, or the size will not
        // match what is written.
        return MessageSchema2.DOUBLE.encodedSizeWithTag(1, message.firstDouble) + MessageSchema2.DOUBLE.encodedSizeWithTag(2, message.secondDouble) + MessageSchema2.LONG.encodedSizeWithTag(3, message.longValue) + MessageSchema2.INTEGER.encodedSizeWithTag(4, message.intValue) + message.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) {
        MetricsMessage message = (MetricsMessage) value;
        MessageSchema2.DOUBLE.encodeWithTag(writer, 1, message.firstDouble);
        MessageSchema2.DOUBLE.encodeWithTag(writer, 2, message.secondDouble);
        MessageSchema2.LONG.encodeWithTag(writer, 3, message.longValue);
        MessageSchema2.INTEGER.encodeWithTag(writer, 4, message.intValue);
        // Unknown fields are written last, after all known tags.
        writer.writeBytes(message.unknownFields());
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        ImmutableBytes unknownFields = ImmutableBytes.EMPTY;
        long token = reader.beginMessage();
        UnknownFieldBuffer buffer = null;
        ProtoWriter unknownWriter = null;
        Double firstDouble = null;
        Double secondDouble = null;
        Long longValue = null;
        Integer intValue = null;

        while(true) {
            int tag = reader.nextTag();
            // -1 marks the end of the message; fields never seen stay null.
            if (tag == -1) {
                reader.endMessage(token);
                return new MetricsMessage(firstDouble, secondDouble, longValue, intValue,
                        buffer != null ? new ImmutableBytes(buffer.readByteArray()) : unknownFields);
            }

            switch(tag) {
                case 1:
                    // Doubles arrive as fixed 64-bit words and are rebuilt from their raw bits.
                    firstDouble = Double.longBitsToDouble(reader.readFixed64());
                    break;
                case 2:
                    secondDouble = Double.longBitsToDouble(reader.readFixed64());
                    break;
                case 3:
                    longValue = reader.readVarint64();
                    break;
                case 4:
                    intValue = reader.readVarint32();
                    break;
                default:
                    // The wire type is read before decoding, because the same type selects the
                    // adapter that re-encodes the value below.
                    int fieldType = reader.fieldType;
                    Object fieldValue = FieldTypeRegistry.adapterFor(fieldType).decode(reader);
                    // Unknown fields are copied into a buffer and kept with the message.
                    if (buffer == null) {
                        // Created only on the first unknown tag, so messages without unknown
                        // fields keep the shared empty bytes.
                        buffer = new UnknownFieldBuffer();
                        unknownWriter = new ProtoWriter(buffer);

                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            unknownWriter.writeBytes(unknownFields);
                        } catch (IOException e) {
                            throw new AssertionError();
                        }

                        unknownFields = ImmutableBytes.EMPTY;
                    }

                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        // Each unknown field is written back under its original tag, keeping its
                        // number and type.
                        FieldTypeRegistry.adapterFor(fieldType).encodeWithTag(unknownWriter, tag, fieldValue);
                    } catch (IOException e) {
                        throw new AssertionError();
                    }
            }
        }
    }
}
