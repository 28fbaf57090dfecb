/*
 * Reads and writes ProtoRecord messages in protobuf wire form with Wire: tag 1 is a string, tags 2
 * to 4 are int32 varints, and any other tag is kept as raw unknown-field bytes. decode gathers
 * fields into locals and builds the record at the end of the message. encode and encodedSize
 * handle the same four tags, then append the stored unknown bytes as they are.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;

public final class ProtoRecordCodec extends ProtoAdapter {
    public ProtoRecordCodec() {
        super(FieldEncoding.LENGTH_DELIMITED, ProtoRecord.class);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        ByteString unknownFields = ByteString.EMPTY;
        long token = reader.beginMessage();
        ProtoWriter unknownWriter = null;
        Buffer unknownBuffer = null;
        String text = null;
        // Fields absent from the input stay null in the record.
        Integer firstValue = null;
        Integer secondValue = null;
        Integer thirdValue = null;
        while (true) {
            // A tag of -1 marks the end of the message and ends the loop.
            int tag = reader.nextTag();
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    text = (String) ProtoAdapter.STRING.decode(reader);
                    // If a tag repeats, its later value overwrites the earlier one.
                    continue;
                case 2:
                    firstValue = reader.readVarint32();
                    continue;
                case 3:
                    secondValue = reader.readVarint32();
                    continue;
                case 4:
                    thirdValue = reader.readVarint32();
                    continue;
                default:
                    // keep fields this codec does not know as unknown fields
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    Object value = encoding.rawProtoAdapter().decode(reader);
                    // The sink is created only on the first unknown field. Records without unknown
                    // fields keep ByteString.EMPTY.
                    if (unknownBuffer == null) {
                        unknownBuffer = new Buffer();
                        unknownWriter = new ProtoWriter(unknownBuffer);
                        unknownWriter.writeBytes(unknownFields);
                        unknownFields = ByteString.EMPTY;
                    }
                    ((ProtoAdapter) encoding.rawProtoAdapter()).encodeWithTag(unknownWriter, tag, value);
            }
        }
        reader.endMessage(token);
        // For example, input with tags 1, 7 and 2 gives text, firstValue and unknown bytes holding
        // only tag 7.
        return new ProtoRecord(text, firstValue, secondValue, thirdValue, unknownBuffer != null ? unknownBuffer.readByteString() : unknownFields);
    }

    @Override
    public final int encodedSize(Object value) {
        ProtoRecord record = (ProtoRecord) value;
        // Must add up to exactly what encode writes: the four tagged field sizes plus the unknown
        // byte count.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, record.text) + ProtoAdapter.INT32.encodedSizeWithTag(2, record.firstValue) + ProtoAdapter.INT32.encodedSizeWithTag(3, record.secondValue) + ProtoAdapter.INT32.encodedSizeWithTag(4, record.thirdValue) + record.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, Object value) throws IOException {
        ProtoRecord record = (ProtoRecord) value;
        ProtoAdapter.STRING.encodeWithTag(writer, 1, record.text);
        ProtoAdapter.INT32.encodeWithTag(writer, 2, record.firstValue);
        ProtoAdapter.INT32.encodeWithTag(writer, 3, record.secondValue);
        ProtoAdapter.INT32.encodeWithTag(writer, 4, record.thirdValue);
        writer.writeBytes(record.unknownFields());
    }
}
