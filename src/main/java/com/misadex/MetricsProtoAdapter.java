/*
 * Wire protocol-buffer adapter for MetricsMessage with four fields: two doubles (tags 1, 2), a
 * 64-bit varint (tag 3) and a 32-bit varint (tag 4). encodedSize and encode walk the fields in the
 * same tag order, then append the message's preserved unknown-field bytes, so the size they report
 * matches the bytes written. decode reads tags until the end of the message and fills the known
 * fields. Any other tag is read by its wire encoding and re-encoded into a side buffer that
 * becomes the new message's unknown fields, so fields this adapter does not know survive a
 * decode/encode round trip.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;

public final class MetricsProtoAdapter extends ProtoAdapter {
    public MetricsProtoAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, MetricsMessage.class);
    }

    @Override
    public final int encodedSize(Object value) {
        MetricsMessage message = (MetricsMessage) value;
        // Each term counts one tag header plus its value. The raw unknown-field byte count is
        // added last, matching the final writeBytes in encode.
        return ProtoAdapter.DOUBLE.encodedSizeWithTag(1, message.firstDouble) + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, message.secondDouble) + ProtoAdapter.INT64.encodedSizeWithTag(3, message.longValue) + ProtoAdapter.INT32.encodedSizeWithTag(4, message.intValue) + message.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        MetricsMessage message = (MetricsMessage) value;
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, message.firstDouble);
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, message.secondDouble);
        ProtoAdapter.INT64.encodeWithTag(writer, 3, message.longValue);
        ProtoAdapter.INT32.encodeWithTag(writer, 4, message.intValue);
        // Unknown bytes go after the known fields. Because they are already tag-encoded, they are
        // copied as they are.
        writer.writeBytes(message.unknownFields());
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        ByteString unknownFields = ByteString.EMPTY;
        // The token marks this message's bounds and must be handed back to endMessage once the
        // tags run out.
        long token = reader.beginMessage();
        Buffer buffer = null;
        ProtoWriter unknownWriter = null;
        Double firstDouble = null;
        Double secondDouble = null;
        Long longValue = null;
        Integer intValue = null;

        while(true) {
            int tag = reader.nextTag();
            // A tag of -1 means the message has no more fields. Known fields never seen stay null.
            if (tag == -1) {
                reader.endMessage(token);
                // If no unknown tag occurred, the buffer was never created and the empty
                // ByteString is used.
                return new MetricsMessage(firstDouble, secondDouble, longValue, intValue,
                        buffer != null ? buffer.readByteString() : unknownFields);
            }

            switch(tag) {
                case 1:
                    // Tags 1 and 2 are fixed 64-bit values, and their raw bits are reinterpreted
                    // as IEEE-754 doubles.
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
                    // The field's wire encoding (varint, fixed32, fixed64 or length-delimited)
                    // picks the raw adapter, so the value can be consumed without knowing its
                    // schema.
                    FieldEncoding fieldType = reader.peekFieldEncoding();
                    Object fieldValue = fieldType.rawProtoAdapter().decode(reader);
                    // Unknown fields are copied into a buffer and kept with the message.
                    if (buffer == null) {
                        // The buffer and writer are created lazily on the first unknown tag and
                        // reused for every later one.
                        buffer = new Buffer();
                        unknownWriter = new ProtoWriter(buffer);

                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            unknownWriter.writeBytes(unknownFields);
                        } catch (IOException e) {
                            throw new AssertionError();
                        }

                        unknownFields = ByteString.EMPTY;
                    }

                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        ((ProtoAdapter) fieldType.rawProtoAdapter()).encodeWithTag(unknownWriter, tag, fieldValue);
                    } catch (IOException e) {
                        throw new AssertionError();
                    }
            }
        }
    }
}
