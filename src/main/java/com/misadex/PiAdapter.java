package com.misadex;

import java.io.IOException;

/**
 * Reads and writes {@link PiValue} messages.
 */
public final class PiAdapter extends MessageSchema2 {

    /**
     * Reads fields until the end of this message. A field number seen twice keeps the last value,
     * and an absent field stays null.
     */
    @Override
    public Object read(ProtoReader protoReader)
            throws IOException {
        UnknownFieldSet unknownFieldSet = UnknownFieldSet.EMPTY;
        // The limit bounds reading to this message. The same token must go back to popLimit before
        // returning.
        long token = protoReader.pushLimit();
        String name = null;
        String label = null;
        String type = null;
        Integer count = null;
        Double ratio = null;
        Integer level = null;
        String code = null;
        String tag = null;
        String sourceUrl = null;
        String detail = null;
        String extra = null;
        String path = null;
        String region = null;
        String platform = null;
        String channel = null;
        UnknownFieldBuffer unknownFieldBuffer = null;
        ProtoWriter fieldWriter = null;
        for (; ; ) {
            int fieldNumber = protoReader.readTag();
            switch (fieldNumber) {
                case 1: {
                    name = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 2: {
                    label = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 3: {
                    type = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 4: {
                    count = protoReader.readInt32();
                    break;
                }
                case 5: {
                    // Field 5 is read as raw 64-bit data and reinterpreted as a double, so it must
                    // arrive with the fixed64 encoding.
                    ratio = Double.longBitsToDouble(protoReader.readFixed64());
                    break;
                }
                case 6: {
                    level = protoReader.readInt32();
                    break;
                }
                case 7: {
                    code = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 8: {
                    tag = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 9: {
                    sourceUrl = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 10: {
                    detail = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 11: {
                    extra = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 12: {
                    path = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 13: {
                    region = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 14: {
                    platform = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                case 15: {
                    channel = (String) STRING_SCHEMA.read(protoReader);
                    break;
                }
                // -1 means the pushed limit is reached. If no unknown field was seen, the shared
                // EMPTY set is passed instead of a new one.
                case -1:
                    protoReader.popLimit(token);
                    return new PiValue(name, label, type, count, ratio, level, code, tag,
                            sourceUrl, detail, extra, path, region, platform, channel,
                            unknownFieldBuffer == null ? unknownFieldSet : new UnknownFieldSet(unknownFieldBuffer.toByteArray()));
                default: {
                    // Unknown field: keep it so it is written back unchanged
                    int fieldEncoding = protoReader.lastTag;
                    // The type registered for the tag's encoding reads the value, and the same
                    // type writes it back, so the wire encoding is kept.
                    Object value = FieldTypeRegistry.lookup(fieldEncoding).read(protoReader);
                    // The buffer and writer are made on the first unknown field only. The current
                    // set is copied in, then reset to EMPTY so it is not stored twice.
                    if (unknownFieldBuffer == null) {
                        unknownFieldBuffer = new UnknownFieldBuffer();
                        fieldWriter = new ProtoWriter(unknownFieldBuffer);
                        fieldWriter.writeUnknownFields(unknownFieldSet);
                        unknownFieldSet = UnknownFieldSet.EMPTY;
                    }
                    FieldTypeRegistry.lookup(fieldEncoding).writeField(fieldWriter, fieldNumber, value);
                }
            }
        }
    }

    /**
     * Must add up exactly what writeTo emits, field by field. A new field needs a term here and a
     * write call there.
     */
    @Override
    public int getSerializedSize(Object shape)
    {
        PiValue value = (PiValue)shape;
        return STRING_SCHEMA.computeSize(NAME, value.name) +
                STRING_SCHEMA.computeSize(LABEL, value.label) +
                STRING_SCHEMA.computeSize(TYPE, value.type) +
                INTEGER_SCHEMA.computeSize(COUNT, value.count) +
                DOUBLE_SCHEMA.computeSize(RATIO, value.ratio) +
                INTEGER_SCHEMA.computeSize(LEVEL, value.level) +
                STRING_SCHEMA.computeSize(CODE, value.code) +
                STRING_SCHEMA.computeSize(TAG, value.tag) +
                STRING_SCHEMA.computeSize(SOURCE_URL, value.sourceUrl) +
                STRING_SCHEMA.computeSize(DETAIL, value.detail) +
                STRING_SCHEMA.computeSize(EXTRA, value.extra) +
                STRING_SCHEMA.computeSize(PATH, value.path) +
                STRING_SCHEMA.computeSize(REGION, value.region) +
                STRING_SCHEMA.computeSize(PLATFORM, value.platform) +
                STRING_SCHEMA.computeSize(CHANNEL, value.channel) +
                value.getUnknownFields().getSerializedSize();
    }

    /**
     * Writes known fields in field-number order, then the preserved unknown fields last.
     */
    @Override
    public void writeTo(ProtoWriter protoWriter, Object shape)
    {
        PiValue value = (PiValue)shape;
        STRING_SCHEMA.writeField(protoWriter, NAME, value.name);
        STRING_SCHEMA.writeField(protoWriter, LABEL, value.label);
        STRING_SCHEMA.writeField(protoWriter, TYPE, value.type);
        INTEGER_SCHEMA.writeField(protoWriter, COUNT, value.count);
        DOUBLE_SCHEMA.writeField(protoWriter, RATIO, value.ratio);
        INTEGER_SCHEMA.writeField(protoWriter, LEVEL, value.level);
        STRING_SCHEMA.writeField(protoWriter, CODE, value.code);
        STRING_SCHEMA.writeField(protoWriter, TAG, value.tag);
        STRING_SCHEMA.writeField(protoWriter, SOURCE_URL, value.sourceUrl);
        STRING_SCHEMA.writeField(protoWriter, DETAIL, value.detail);
        STRING_SCHEMA.writeField(protoWriter, EXTRA, value.extra);
        STRING_SCHEMA.writeField(protoWriter, PATH, value.path);
        STRING_SCHEMA.writeField(protoWriter, REGION, value.region);
        STRING_SCHEMA.writeField(protoWriter, PLATFORM, value.platform);
        STRING_SCHEMA.writeField(protoWriter, CHANNEL, value.channel);
        protoWriter.writeUnknownFields(value.getUnknownFields());
    }

    public PiAdapter() {
        super(3, PiValue.class);
    }
    /**
     * These numbers must match the case labels in read, or fields would land in the wrong slot.
     */
    private static final int NAME = 1;
    private static final int LABEL = 2;
    private static final int TYPE = 3;
    private static final int COUNT = 4;
    private static final int RATIO = 5;
    private static final int LEVEL = 6;
    private static final int CODE = 7;
    private static final int TAG = 8;
    private static final int SOURCE_URL = 9;
    private static final int DETAIL = 10;
    private static final int EXTRA = 11;
    private static final int PATH = 12;
    private static final int REGION = 13;
    private static final int PLATFORM = 14;
    private static final int CHANNEL = 15;

}
