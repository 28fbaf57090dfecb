/*
 * Converts SessionInfo messages to and from protobuf wire format with Wire. decode reads tags
 * until the message ends, storing strings for tags 1, 2, 4, 12 to 27, 30 and 31, ints for tags 3
 * and 5 to 11, a NestedInfo for tag 28 and a list of InfoEntry for tag 29. Any other tag is
 * re-encoded into a buffer kept as unknown fields. encode writes the same fields in ascending tag
 * order followed by the unknown bytes, and encodedSize must add up exactly those bytes.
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
import java.util.AbstractList;
import java.util.Collections;

public final class SessionInfoAdapter extends ProtoAdapter {
    public SessionInfoAdapter() {
        // Registers the message as length-delimited, so when nested it is written as a length
        // prefix followed by its bytes.
        super(FieldEncoding.LENGTH_DELIMITED, SessionInfo.class);
    }

    @Override
    public final Object decode(ProtoReader protoReader) throws IOException {
        // During the loop unknown fields build up in unknownFieldBuffer; this variable receives
        // them only when the message ends.
        ByteString unknownFieldSet = ByteString.EMPTY;
        // Every scalar starts null, so a tag absent from the input stays null and is later skipped
        // on encode.
        String field1 = null;
        String field2 = null;
        Integer field3 = null;
        String field4 = null;
        Integer field5 = null;
        Integer field6 = null;
        Integer field7 = null;
        Integer field8 = null;
        Integer field9 = null;
        Integer field10 = null;
        Integer field11 = null;
        String field12 = null;
        String field13 = null;
        String field14 = null;
        String field15 = null;
        String field16 = null;
        String field17 = null;
        String field18 = null;
        String field19 = null;
        String field20 = null;
        String field21 = null;
        String field22 = null;
        String field23 = null;
        String field24 = null;
        String field25 = null;
        String field26 = null;
        String field27 = null;
        NestedInfo field28 = null;
        String field30 = null;
        String field31 = null;
        // Tag 29 is the only repeated field; it starts as an empty mutable list rather than null.
        List field29 = Internal.newMutableList();
        // Both stay null until the first unknown tag, so messages without unknown fields allocate
        // no buffer.
        Buffer unknownFieldBuffer = null;
        ProtoWriter protoWriter = null;
        // The token from beginMessage must be handed back to endMessage once the tags run out.
        long token = protoReader.beginMessage();
        while (true) {
            int tag = protoReader.nextTag();
            // nextTag returns -1 when the message's bytes are used up, and that is the only way
            // out of the loop.
            if (tag == -1) {
                protoReader.endMessage(token);
                if (unknownFieldBuffer != null) {
                    // The buffer is snapshotted once at the end, so all unknown fields land in one
                    // byte string in the order they were read.
                    unknownFieldSet = unknownFieldBuffer.snapshot();
                }
                // Arguments go in tag order 1 to 31 with the unknown bytes last, so the list for
                // tag 29 sits between tags 28 and 30.
                return new SessionInfo(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18, field19, field20, field21, field22, field23, field24, field25, field26, field27, field28, field29, field30, field31, unknownFieldSet);
            }
            switch (tag) {
                case 1:
                    // A tag seen twice keeps only its last value, since each case overwrites the
                    // local.
                    field1 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 2:
                    field2 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 3:
                    // Ints are read as raw varints truncated to 32 bits, the counterpart of the
                    // INT32 adapter used on encode, so -1 written as ten bytes reads back as -1.
                    field3 = protoReader.readVarint32();
                    break;
                case 4:
                    field4 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 5:
                    field5 = protoReader.readVarint32();
                    break;
                case 6:
                    field6 = protoReader.readVarint32();
                    break;
                case 7:
                    field7 = protoReader.readVarint32();
                    break;
                case 8:
                    field8 = protoReader.readVarint32();
                    break;
                case 9:
                    field9 = protoReader.readVarint32();
                    break;
                case 10:
                    field10 = protoReader.readVarint32();
                    break;
                case 11:
                    field11 = protoReader.readVarint32();
                    break;
                case 12:
                    field12 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 13:
                    field13 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 14:
                    field14 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 15:
                    field15 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 16:
                    field16 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 17:
                    field17 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 18:
                    field18 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 19:
                    field19 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 20:
                    field20 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 21:
                    field21 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 22:
                    field22 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 23:
                    field23 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 24:
                    field24 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 25:
                    field25 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 26:
                    field26 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 27:
                    field27 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 28:
                    // A second tag 28 replaces the earlier NestedInfo instead of merging into it.
                    field28 = (NestedInfo) NestedInfo.ADAPTER.decode(protoReader);
                    break;
                case 29:
                    // Each tag 29 occurrence appends one decoded entry, so the list keeps the
                    // input order.
                    field29.add((InfoEntry) InfoEntry.ADAPTER.decode(protoReader));
                    break;
                case 30:
                    field30 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                case 31:
                    field31 = (String) ProtoAdapter.STRING.decode(protoReader);
                    break;
                default:
                    // The wire type of the pending field picks a raw adapter, so the value is read
                    // without knowing its meaning.
                    FieldEncoding encoding = protoReader.peekFieldEncoding();
                    Object value = encoding.rawProtoAdapter().decode(protoReader);
                    // On the first unknown tag the buffer and writer are created, and anything
                    // already in unknownFieldSet is copied in. The field is then reset so its
                    // bytes are not counted twice.
                    if (unknownFieldBuffer == null) {
                        unknownFieldBuffer = new Buffer();
                        try {
                            protoWriter = new ProtoWriter(unknownFieldBuffer);
                            protoWriter.writeBytes(unknownFieldSet);
                            unknownFieldSet = ByteString.EMPTY;
                        } catch (IOException e) {
                            // An IOException from this in-memory write surfaces as an
                            // AssertionError instead of the checked exception.
                            throw new AssertionError();
                        }
                    }
                    try {
                        ((ProtoAdapter) encoding.rawProtoAdapter()).encodeWithTag(protoWriter, tag, value);
                        break;
                    } catch (IOException e2) {
                        throw new AssertionError();
                    }
            }
        }
    }

    @Override
    public final int encodedSize(Object obj) {
        // Anything other than a SessionInfo fails the cast with ClassCastException.
        SessionInfo sessionInfo = (SessionInfo) obj;
        // Each term is zero for a null field or an empty list. Key size grows with the tag: tags 1
        // to 15 take one byte and tags 16 to 31 take two. So field20 "hi" costs 2+1+2 = 5 bytes,
        // field3 = 300 costs 1+2 = 3, and field3 = -1 costs 1+10 = 11.
        return sessionInfo.unknownFields().size() + ProtoAdapter.STRING.encodedSizeWithTag(31, sessionInfo.field31) + ProtoAdapter.STRING.encodedSizeWithTag(30, sessionInfo.field30) + InfoEntry.ADAPTER.asRepeated().encodedSizeWithTag(29, sessionInfo.field29) + NestedInfo.ADAPTER.encodedSizeWithTag(28, sessionInfo.field28) + ProtoAdapter.STRING.encodedSizeWithTag(27, sessionInfo.field27) + ProtoAdapter.STRING.encodedSizeWithTag(26, sessionInfo.field26) + ProtoAdapter.STRING.encodedSizeWithTag(25, sessionInfo.field25) + ProtoAdapter.STRING.encodedSizeWithTag(24, sessionInfo.field24) + ProtoAdapter.STRING.encodedSizeWithTag(23, sessionInfo.field23) + ProtoAdapter.STRING.encodedSizeWithTag(22, sessionInfo.field22) + ProtoAdapter.STRING.encodedSizeWithTag(21, sessionInfo.field21) + ProtoAdapter.STRING.encodedSizeWithTag(20, sessionInfo.field20) + ProtoAdapter.STRING.encodedSizeWithTag(19, sessionInfo.field19) + ProtoAdapter.STRING.encodedSizeWithTag(18, sessionInfo.field18) + ProtoAdapter.STRING.encodedSizeWithTag(17, sessionInfo.field17) + ProtoAdapter.STRING.encodedSizeWithTag(16, sessionInfo.field16) + ProtoAdapter.STRING.encodedSizeWithTag(15, sessionInfo.field15) + ProtoAdapter.STRING.encodedSizeWithTag(14, sessionInfo.field14) + ProtoAdapter.STRING.encodedSizeWithTag(13, sessionInfo.field13) + ProtoAdapter.STRING.encodedSizeWithTag(12, sessionInfo.field12) + ProtoAdapter.INT32.encodedSizeWithTag(11, sessionInfo.field11) + ProtoAdapter.INT32.encodedSizeWithTag(10, sessionInfo.field10) + ProtoAdapter.INT32.encodedSizeWithTag(9, sessionInfo.field9) + ProtoAdapter.INT32.encodedSizeWithTag(8, sessionInfo.field8) + ProtoAdapter.INT32.encodedSizeWithTag(7, sessionInfo.field7) + ProtoAdapter.INT32.encodedSizeWithTag(6, sessionInfo.field6) + ProtoAdapter.INT32.encodedSizeWithTag(5, sessionInfo.field5) + ProtoAdapter.STRING.encodedSizeWithTag(4, sessionInfo.field4) + ProtoAdapter.INT32.encodedSizeWithTag(3, sessionInfo.field3) + ProtoAdapter.STRING.encodedSizeWithTag(2, sessionInfo.field2) + ProtoAdapter.STRING.encodedSizeWithTag(1, sessionInfo.field1);
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        SessionInfo sessionInfo = (SessionInfo) obj;
        // Null values and an empty tag 29 list write nothing, so only set fields appear in the
        // output.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, sessionInfo.field1);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, sessionInfo.field2);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 3, sessionInfo.field3);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, sessionInfo.field4);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, sessionInfo.field5);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 6, sessionInfo.field6);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 7, sessionInfo.field7);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 8, sessionInfo.field8);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 9, sessionInfo.field9);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 10, sessionInfo.field10);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 11, sessionInfo.field11);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, sessionInfo.field12);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, sessionInfo.field13);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 14, sessionInfo.field14);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 15, sessionInfo.field15);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 16, sessionInfo.field16);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 17, sessionInfo.field17);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 18, sessionInfo.field18);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 19, sessionInfo.field19);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 20, sessionInfo.field20);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 21, sessionInfo.field21);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 22, sessionInfo.field22);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 23, sessionInfo.field23);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 24, sessionInfo.field24);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, sessionInfo.field25);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 26, sessionInfo.field26);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 27, sessionInfo.field27);
        NestedInfo.ADAPTER.encodeWithTag(protoWriter, 28, sessionInfo.field28);
        // Each InfoEntry is written as its own tag 29 record, one per list element.
        InfoEntry.ADAPTER.asRepeated().encodeWithTag(protoWriter, 29, sessionInfo.field29);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 30, sessionInfo.field30);
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 31, sessionInfo.field31);
        // Unknown bytes always go last, so an input with tags 1, 40, 2 re-encodes as 1, 2, 40.
        protoWriter.writeBytes(sessionInfo.unknownFields());
    }
}
