/*
 * Reads and writes ListMessage in protobuf wire format using Wire. Field 1 is an int32, field 2 a
 * repeated ListItem, and fields 3 to 5 are int64 values. decode collects these fields until the
 * reader reports the end of the message. encodedSize and encode walk the same five fields in the
 * same order, followed by the retained unknown bytes. Fields this adapter doesn't know are kept as
 * raw bytes, so they survive a decode and re-encode.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;
import java.util.Collections;

public final class ListMessageAdapter extends ProtoAdapter {
    public ListMessageAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, ListMessage.class);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        ByteString unknownFields = ByteString.EMPTY;
        List items = Internal.newMutableList();
        long token = reader.beginMessage();
        Buffer unknownFieldBuffer = null;
        ProtoWriter unknownFieldWriter = null;
        Integer intValue = null;
        Long firstValue = null;
        Long secondValue = null;
        Long thirdValue = null;
        while (true) {
            int tag = reader.nextTag();
            // nextTag returns -1 at the end of this message, and endMessage is given the token
            // that beginMessage returned for it.
            if (tag == -1) {
                reader.endMessage(token);
                return new ListMessage(intValue, items, firstValue, secondValue, thirdValue,
                        unknownFieldBuffer != null
                                ? unknownFieldBuffer.readByteString()
                                : unknownFields);
            } else if (tag == 1) {
                // A scalar field that appears more than once keeps the last value read, whereas
                // each tag 2 entry is appended to items in order.
                intValue = reader.readVarint32();
            } else if (tag == 2) {
                items.add((ListItem) ListItem.ADAPTER.decode(reader));
            } else if (tag == 3) {
                firstValue = reader.readVarint64();
            } else if (tag == 4) {
                secondValue = reader.readVarint64();
            } else if (tag != 5) {
                // unknown field: keep its raw value
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                // The buffer and writer are created only on the first unknown field, so a message
                // without any keeps ByteString.EMPTY and allocates nothing extra.
                if (unknownFieldBuffer == null) {
                    unknownFieldBuffer = new Buffer();
                    unknownFieldWriter = new ProtoWriter(unknownFieldBuffer);
                    try {
                        // lets the checked IOException catch compile
                        if (false) {
                            throw (IOException) null;
                        }
                        unknownFieldWriter.writeBytes(unknownFields);
                    } catch (IOException e) {
                        // The writer targets an in-memory okio Buffer, so an IOException here is
                        // treated as impossible.
                        throw new AssertionError();
                    }
                    unknownFields = ByteString.EMPTY;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    ((ProtoAdapter) fieldEncoding.rawProtoAdapter()).encodeWithTag(unknownFieldWriter, tag, value);
                } catch (IOException e) {
                    throw new AssertionError();
                }
            } else {
                // Tag 5 ends up here because the unknown-field test above excludes only it.
                thirdValue = reader.readVarint64();
            }
        }
    }

    @Override
    public final int encodedSize(Object value) {
        ListMessage message = (ListMessage) value;
        // Must count exactly the fields that encode writes, since Wire uses this size as the
        // length prefix of the message.
        return (((((ProtoAdapter.INT32.encodedSizeWithTag(1, message.intValue)
                + ListItem.ADAPTER.asRepeated().encodedSizeWithTag(2, message.items))
                + ProtoAdapter.INT64.encodedSizeWithTag(3, message.firstValue))
                + ProtoAdapter.INT64.encodedSizeWithTag(4, message.secondValue))
                + ProtoAdapter.INT64.encodedSizeWithTag(5, message.thirdValue))
                + message.unknownFields().size());
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object value) throws IOException {
        ListMessage message = (ListMessage) value;
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, message.intValue);
        ListItem.ADAPTER.asRepeated().encodeWithTag(protoWriter, 2, message.items);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 3, message.firstValue);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 4, message.secondValue);
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, message.thirdValue);
        // Unknown fields are written last and byte for byte, so they follow the known fields
        // wherever they appeared in the input.
        protoWriter.writeBytes(message.unknownFields());
    }
}
