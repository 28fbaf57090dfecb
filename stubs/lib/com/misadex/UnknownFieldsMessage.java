// Stand-in base for the Wire messages that the adapters nest, which the first commit lacks and whose
// fields nothing in the tree tells (InfoEntry, NestedInfo, ListItem, NoticeMessage): the adapter keeps
// every field it reads as an unknown field and writes them back unchanged.
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import java.io.IOException;
import java.util.function.Function;
import okio.Buffer;
import okio.ByteString;

public abstract class UnknownFieldsMessage {
    final ByteString unknownFields;

    protected UnknownFieldsMessage(ByteString unknownFields) {
        this.unknownFields = unknownFields;
    }

    static <M extends UnknownFieldsMessage> ProtoAdapter<M> adapter(Class<M> type, Function<ByteString, M> create) {
        return new ProtoAdapter<M>(FieldEncoding.LENGTH_DELIMITED, type) {
            @Override
            public M decode(ProtoReader reader) throws IOException {
                Buffer buffer = new Buffer();
                ProtoWriter writer = new ProtoWriter(buffer);
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1; ) {
                    FieldEncoding encoding = reader.peekFieldEncoding();
                    Object value = encoding.rawProtoAdapter().decode(reader);
                    ((ProtoAdapter) encoding.rawProtoAdapter()).encodeWithTag(writer, tag, value);
                }
                reader.endMessage(token);
                return create.apply(buffer.readByteString());
            }

            @Override
            public int encodedSize(M value) {
                return value.unknownFields.size();
            }

            @Override
            public void encode(ProtoWriter writer, M value) throws IOException {
                writer.writeBytes(value.unknownFields);
            }
        };
    }
}
