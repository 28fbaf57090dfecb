package com.misadex;

import java.io.IOException;

public final class ProtoRecordCodec extends FieldAdapter {
    public ProtoRecordCodec() {
        super(3, ProtoRecord.class);
    }

    @Override
    public final Object decode(FieldReader reader) throws IOException {
        ByteBlock unknownFields = ByteBlock.EMPTY;
        long token = reader.beginMessage();
        FieldWriter unknownWriter = null;
        ByteSink unknownBuffer = null;
        String text = null;
        Integer firstValue = null;
        Integer secondValue = null;
        Integer thirdValue = null;
        while (true) {
            int tag = reader.nextTag();
            // A tag of -1 ends the message.
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    text = (String) FieldAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    // A repeated tag overwrites the earlier value, so the last one wins.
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
                    int encoding = reader.nextFieldEncoding;
                    // An unknown field is decoded by its own wire encoding so that it can be
                    // written back with the same tag.
                    Object value = WireEncodings.adapterFor(encoding).decode(reader);
                    // The sink is created only on the first unknown field. Records without unknown
                    // fields keep ByteBlock.EMPTY.
                    if (unknownBuffer == null) {
                        unknownBuffer = new ByteSink();
                        unknownWriter = new FieldWriter(unknownBuffer);
                        unknownWriter.writeBytes(unknownFields);
                        unknownFields = ByteBlock.EMPTY;
                    }
                    WireEncodings.adapterFor(encoding).encodeWithTag(unknownWriter, tag, value);
            }
        }
        // endMessage must run before the record is built.
        reader.endMessage(token);
        return new ProtoRecord(text, firstValue, secondValue, thirdValue, unknownBuffer != null ? new ByteBlock(unknownBuffer.readByteArray()) : unknownFields);
    }

    @Override
    public final int encodedSize(Object value) {
        ProtoRecord record = (ProtoRecord) value;
        // This must count exactly what encode writes: the same four tagged fields plus the raw
        // unknown bytes.
        return FieldAdapter.STRING.encodedSizeWithTag(1, record.text) + FieldAdapter.INTEGER.encodedSizeWithTag(2, record.firstValue) + FieldAdapter.INTEGER.encodedSizeWithTag(3, record.secondValue) + FieldAdapter.INTEGER.encodedSizeWithTag(4, record.thirdValue) + record.unknownFields().size();
    }

    @Override
    public final void encode(FieldWriter writer, Object value) {
        ProtoRecord record = (ProtoRecord) value;
        FieldAdapter.STRING.encodeWithTag(writer, 1, record.text);
        FieldAdapter.INTEGER.encodeWithTag(writer, 2, record.firstValue);
        FieldAdapter.INTEGER.encodeWithTag(writer, 3, record.secondValue);
        FieldAdapter.INTEGER.encodeWithTag(writer, 4, record.thirdValue);
        // Unknown fields are always written after the four known ones, whatever their position in
        // the input.
        writer.writeBytes(record.unknownFields());
    }
}
