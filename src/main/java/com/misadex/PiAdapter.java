/*
 * Converts PiValue messages to and from the protobuf wire format with Wire's ProtoAdapter. decode
 * reads tagged fields into fifteen locals and builds a PiValue, encode writes the same fifteen
 * fields under the tag constants, and encodedSize adds up their sizes. The case labels in decode
 * repeat the numbers 1 to 15 from those constants, so the two must stay in step. Tags that decode
 * does not know are re-encoded into a buffer and kept on the value, and encode writes them back
 * after the known fields, so unknown data survives a round trip.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;

/**
 * Reads and writes {@link PiValue} messages.
 */
public final class PiAdapter extends ProtoAdapter {

    /**
     * Reads until nextTag returns -1. Each known tag overwrites its local, so a repeated field
     * keeps its last value, and fields that never appear stay null in the built PiValue.
     */
    @Override
    public Object decode(ProtoReader protoReader)
            throws IOException {
        // Used when no unknown tag is seen, and as the seed copied into the buffer when one is.
        ByteString unknownFieldSet = ByteString.EMPTY;
        // The token from beginMessage is handed back to endMessage once nextTag reports the end of
        // the message.
        long token = protoReader.beginMessage();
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
        Buffer unknownFieldBuffer = null;
        ProtoWriter fieldWriter = null;
        for (; ; ) {
            int fieldNumber = protoReader.nextTag();
            switch (fieldNumber) {
                case 1: {
                    name = (String) STRING.decode(protoReader);
                    break;
                }
                case 2: {
                    label = (String) STRING.decode(protoReader);
                    break;
                }
                case 3: {
                    type = (String) STRING.decode(protoReader);
                    break;
                }
                case 4: {
                    // Fields 4 and 6 are read as 32-bit varints, matching the INT32 adapter used
                    // to encode them.
                    count = protoReader.readVarint32();
                    break;
                }
                case 5: {
                    // Field 5 is a fixed64 whose bits are reinterpreted as a double, matching
                    // DOUBLE on the encode side.
                    ratio = Double.longBitsToDouble(protoReader.readFixed64());
                    break;
                }
                case 6: {
                    level = protoReader.readVarint32();
                    break;
                }
                case 7: {
                    code = (String) STRING.decode(protoReader);
                    break;
                }
                case 8: {
                    tag = (String) STRING.decode(protoReader);
                    break;
                }
                case 9: {
                    sourceUrl = (String) STRING.decode(protoReader);
                    break;
                }
                case 10: {
                    detail = (String) STRING.decode(protoReader);
                    break;
                }
                case 11: {
                    extra = (String) STRING.decode(protoReader);
                    break;
                }
                case 12: {
                    path = (String) STRING.decode(protoReader);
                    break;
                }
                case 13: {
                    region = (String) STRING.decode(protoReader);
                    break;
                }
                case 14: {
                    platform = (String) STRING.decode(protoReader);
                    break;
                }
                case 15: {
                    channel = (String) STRING.decode(protoReader);
                    break;
                }
                case -1:
                    protoReader.endMessage(token);
                    // Unknown bytes come from the buffer only if at least one unknown tag was met.
                    return new PiValue(name, label, type, count, ratio, level, code, tag,
                            sourceUrl, detail, extra, path, region, platform, channel,
                            unknownFieldBuffer == null ? unknownFieldSet : unknownFieldBuffer.readByteString());
                default: {
                    // Unknown field: keep it so it is written back unchanged
                    FieldEncoding fieldEncoding = protoReader.peekFieldEncoding();
                    Object value = fieldEncoding.rawProtoAdapter().decode(protoReader);
                    // The buffer and writer are made on the first unknown tag only and reused for
                    // later ones, so all unknown fields end up in one byte string in the order
                    // read.
                    if (unknownFieldBuffer == null) {
                        unknownFieldBuffer = new Buffer();
                        fieldWriter = new ProtoWriter(unknownFieldBuffer);
                        fieldWriter.writeBytes(unknownFieldSet);
                        unknownFieldSet = ByteString.EMPTY;
                    }
                    ((ProtoAdapter) fieldEncoding.rawProtoAdapter()).encodeWithTag(fieldWriter, fieldNumber, value);
                }
            }
        }
    }

    /**
     * This must equal the byte count that encode writes. A null field adds 0, just as
     * encodeWithTag writes nothing for it. For example, name "ab" adds 4 bytes: one for tag 1, one
     * for the length 2, and two for the text.
     */
    @Override
    public int encodedSize(Object shape)
    {
        PiValue value = (PiValue)shape;
        return STRING.encodedSizeWithTag(NAME, value.name) +
                STRING.encodedSizeWithTag(LABEL, value.label) +
                STRING.encodedSizeWithTag(TYPE, value.type) +
                INT32.encodedSizeWithTag(COUNT, value.count) +
                DOUBLE.encodedSizeWithTag(RATIO, value.ratio) +
                INT32.encodedSizeWithTag(LEVEL, value.level) +
                STRING.encodedSizeWithTag(CODE, value.code) +
                STRING.encodedSizeWithTag(TAG, value.tag) +
                STRING.encodedSizeWithTag(SOURCE_URL, value.sourceUrl) +
                STRING.encodedSizeWithTag(DETAIL, value.detail) +
                STRING.encodedSizeWithTag(EXTRA, value.extra) +
                STRING.encodedSizeWithTag(PATH, value.path) +
                STRING.encodedSizeWithTag(REGION, value.region) +
                STRING.encodedSizeWithTag(PLATFORM, value.platform) +
                STRING.encodedSizeWithTag(CHANNEL, value.channel) +
                value.unknownFields().size();
    }

    /**
     * Writes the known fields in tag order 1 to 15 and then the preserved bytes unchanged, so
     * unknown fields come last on output even if they came first on input.
     */
    @Override
    public void encode(ProtoWriter protoWriter, Object shape) throws IOException
    {
        PiValue value = (PiValue)shape;
        STRING.encodeWithTag(protoWriter, NAME, value.name);
        STRING.encodeWithTag(protoWriter, LABEL, value.label);
        STRING.encodeWithTag(protoWriter, TYPE, value.type);
        INT32.encodeWithTag(protoWriter, COUNT, value.count);
        DOUBLE.encodeWithTag(protoWriter, RATIO, value.ratio);
        INT32.encodeWithTag(protoWriter, LEVEL, value.level);
        STRING.encodeWithTag(protoWriter, CODE, value.code);
        STRING.encodeWithTag(protoWriter, TAG, value.tag);
        STRING.encodeWithTag(protoWriter, SOURCE_URL, value.sourceUrl);
        STRING.encodeWithTag(protoWriter, DETAIL, value.detail);
        STRING.encodeWithTag(protoWriter, EXTRA, value.extra);
        STRING.encodeWithTag(protoWriter, PATH, value.path);
        STRING.encodeWithTag(protoWriter, REGION, value.region);
        STRING.encodeWithTag(protoWriter, PLATFORM, value.platform);
        STRING.encodeWithTag(protoWriter, CHANNEL, value.channel);
        protoWriter.writeBytes(value.unknownFields());
    }

    public PiAdapter() {
        // LENGTH_DELIMITED is how a PiValue is framed when it is written as a field of another
        // message.
        super(FieldEncoding.LENGTH_DELIMITED, PiValue.class);
    }
    /**
     * These are the wire field numbers; decode's case labels use the same values as literals.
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
