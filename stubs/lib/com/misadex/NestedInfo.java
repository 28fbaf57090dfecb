// Stand-in for the Wire message that SessionInfoAdapter nests, which the first commit lacks and whose
// fields nothing in the tree tells: its adapter keeps every field it reads as an unknown field and
// writes them back unchanged.
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import java.io.IOException;
import okio.Buffer;
import okio.ByteString;

public final class NestedInfo {
    public static final ProtoAdapter<NestedInfo> ADAPTER = new ProtoAdapter<NestedInfo>(FieldEncoding.LENGTH_DELIMITED, NestedInfo.class) {
        @Override
        public NestedInfo decode(ProtoReader reader) throws IOException {
            Buffer buffer = new Buffer();
            ProtoWriter writer = new ProtoWriter(buffer);
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                FieldEncoding encoding = reader.peekFieldEncoding();
                Object value = encoding.rawProtoAdapter().decode(reader);
                ((ProtoAdapter) encoding.rawProtoAdapter()).encodeWithTag(writer, tag, value);
            }
            reader.endMessage(token);
            return new NestedInfo(buffer.readByteString());
        }

        @Override
        public int encodedSize(NestedInfo value) {
            return value.unknownFields.size();
        }

        @Override
        public void encode(ProtoWriter writer, NestedInfo value) throws IOException {
            writer.writeBytes(value.unknownFields);
        }
    };

    private final ByteString unknownFields;

    public NestedInfo(ByteString unknownFields) {
        this.unknownFields = unknownFields;
    }
}
