/*
 * Reads and writes NoticeInfo as a length-delimited protobuf message. Tags 1, 3 and 4 are the
 * strings userId, rid and commid, tag 2 is a nested NoticeMessage, and tag 5 is an int32 type.
 * decode accepts fields in any order, with the last occurrence winning, and keeps unrecognized
 * fields as raw bytes. encode and encodedSize cover the same fields plus those raw bytes, so the
 * bytes survive a decode-encode round trip.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;

public final class ResultAdapter extends ProtoAdapter {
    public ResultAdapter() {
        super(FieldEncoding.LENGTH_DELIMITED, NoticeInfo.class);
    }

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        int tag;
        NoticeMessage message = null;
        String userId = null;
        String rid = null;
        String commid = null;
        Integer type = null;
        ByteString unknownFieldSet = ByteString.EMPTY;
        // The token marks this message's bounds and must be passed back to endMessage.
        long token = reader.beginMessage();
        Buffer unknownFieldBuffer = null;
        ProtoWriter protoWriter = null;
        while (true) {
            // nextTag returns -1 once the message's length is used up, which ends the loop.
            int tag2 = reader.nextTag();
            tag = tag2;
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    userId = (String) ProtoAdapter.STRING.decode(reader);
                    continue;
                case 2:
                    message = (NoticeMessage) NoticeMessage.ADAPTER.decode(reader);
                    continue;
                case 3:
                    rid = (String) ProtoAdapter.STRING.decode(reader);
                    continue;
                case 4:
                    commid = (String) ProtoAdapter.STRING.decode(reader);
                    continue;
                case 5:
                    // The int32 is read directly as a varint rather than through an adapter.
                    type = reader.readVarint32();
                    continue;
                default:
                    // Unknown field: keep its raw value so it is written back unchanged
                    FieldEncoding wireType = reader.peekFieldEncoding();
                    Object value = wireType.rawProtoAdapter().decode(reader);
                    // The buffer is created only at the first unknown field, so messages without
                    // unknowns allocate nothing. It is seeded with the unknown set gathered so
                    // far.
                    if (unknownFieldBuffer == null) {
                        unknownFieldBuffer = new Buffer();
                        protoWriter = new ProtoWriter(unknownFieldBuffer);
                        try {
                            protoWriter.writeBytes(unknownFieldSet);
                        } catch (IOException e) {
                            // Writes go to an in-memory Buffer, so an IOException here is treated
                            // as impossible.
                            throw new AssertionError();
                        }
                    }
                    try {
                        ((ProtoAdapter) wireType.rawProtoAdapter()).encodeWithTag(protoWriter, tag, value);
                        continue;
                    } catch (IOException e2) {
                        throw new AssertionError();
                    }
            }
        }
        reader.endMessage(token);
        if (unknownFieldBuffer != null) {
            unknownFieldSet = unknownFieldBuffer.readByteString();
        }
        return new NoticeInfo(userId, message, rid, commid, type, unknownFieldSet);
    }

    @Override
    public final int encodedSize(Object obj) {
        NoticeInfo noticeInfo = (NoticeInfo) obj;
        ProtoAdapter messageSchema2 = ProtoAdapter.STRING;
        // Must equal the bytes encode writes, because a parent message writes this size as the
        // length prefix. Wire counts a null field as zero bytes.
        return ProtoAdapter.INT32.encodedSizeWithTag(5, noticeInfo.type) + NoticeMessage.ADAPTER.encodedSizeWithTag(2, noticeInfo.message) + messageSchema2.encodedSizeWithTag(1, noticeInfo.userId) + messageSchema2.encodedSizeWithTag(3, noticeInfo.rid) + messageSchema2.encodedSizeWithTag(4, noticeInfo.commid) + noticeInfo.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        NoticeInfo noticeInfo = (NoticeInfo) obj;
        ProtoAdapter messageSchema2 = ProtoAdapter.STRING;
        String str = noticeInfo.userId;
        messageSchema2.encodeWithTag(protoWriter, 1, str);
        NoticeMessage.ADAPTER.encodeWithTag(protoWriter, 2, noticeInfo.message);
        messageSchema2.encodeWithTag(protoWriter, 3, noticeInfo.rid);
        messageSchema2.encodeWithTag(protoWriter, 4, noticeInfo.commid);
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 5, noticeInfo.type);
        // Unknown fields are appended after all known ones, so their original position among known
        // fields is not kept.
        protoWriter.writeBytes(noticeInfo.unknownFields());
    }
}
