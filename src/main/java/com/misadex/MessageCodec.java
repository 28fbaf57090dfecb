/*
 * Wire ProtoAdapter for CastMessage: tags 1 to 3 are single strings, tag 4 a repeated string and
 * tag 5 a repeated int32. decode gathers known fields into locals and re-encodes every other tag,
 * keeping its number and wire type, into a lazily made buffer that becomes the unknown fields.
 * encode writes the known fields in tag order and then appends those bytes unchanged, so
 * unrecognized data survives a round trip.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class MessageCodec extends ProtoAdapter {

    @Override
    public final Object decode(ProtoReader reader) throws IOException {
        ByteString unknownFields = ByteString.EMPTY;
        String namespace = null;
        String data = null;
        String origin = null;
        List tagsPresence = Internal.newMutableList();
        List flagsPresence = Internal.newMutableList();
        // The token from beginMessage must be handed back to endMessage; nextTag returns -1 once
        // this message's bytes are used up.
        long mark = reader.beginMessage();
        Buffer unknownFieldBuffer = null;
        ProtoWriter protoWriter = null;
        while (true) {
            int readTag = reader.nextTag();
            if (readTag == -1) {
                break;
            } else if (readTag == 1) {
                namespace = (String) STRING.decode(reader);
            } else if (readTag == 2) {
                data = (String) STRING.decode(reader);
            } else if (readTag == 3) {
                origin = (String) STRING.decode(reader);
            } else if (readTag == 4) {
                // Each occurrence of tag 4 appends one string, so three tag-4 entries give a
                // three-element list.
                tagsPresence.add((String) STRING.decode(reader));
            } else if (readTag != 5) {
                FieldEncoding wireType = reader.peekFieldEncoding();
                Object read = wireType.rawProtoAdapter().decode(reader);
                // Buffer and writer are made on the first unknown field only; until then
                // unknownFields stays EMPTY.
                if (unknownFieldBuffer == null) {
                    unknownFieldBuffer = new Buffer();
                    protoWriter = new ProtoWriter(unknownFieldBuffer);
                    try {
                        // keeps the checked catch below valid
                        if (false) {
                            throw (IOException) null;
                        }
                        protoWriter.writeBytes(unknownFields);
                    } catch (IOException e) {
                        // An IOException while writing to the in-memory buffer is turned into an
                        // AssertionError.
                        throw new AssertionError();
                    }
                    unknownFields = ByteString.EMPTY;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    ((ProtoAdapter) wireType.rawProtoAdapter()).encodeWithTag(protoWriter, readTag, read);
                } catch (IOException e2) {
                    throw new AssertionError();
                }
            } else {
                flagsPresence.add(Integer.valueOf(reader.readVarint32()));
            }
        }
        reader.endMessage(mark);
        // With no unknown field the EMPTY ByteString is passed; otherwise the buffer is drained
        // into a ByteString.
        return new CastMessage(namespace, data, origin, tagsPresence, flagsPresence, unknownFieldBuffer == null ? unknownFields : unknownFieldBuffer.readByteString());
    }

    @Override
    public final int encodedSize(Object obj) {
        CastMessage castMessage = (CastMessage) obj;
        // Must sum the same fields and tags that encode writes, or the size prefix will not match
        // the written bytes.
        return STRING.encodedSizeWithTag(1, castMessage.namespace) +
                STRING.encodedSizeWithTag(2, castMessage.data) + STRING.encodedSizeWithTag
                (3, castMessage.origin) + STRING.asRepeated().encodedSizeWithTag(4,
                castMessage.tags) + INT32.asRepeated().encodedSizeWithTag(5,
                castMessage.flags) + castMessage.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter protoWriter, Object obj) throws IOException {
        CastMessage castMessage = (CastMessage) obj;
        STRING.encodeWithTag(protoWriter, 1, castMessage.namespace);
        STRING.encodeWithTag(protoWriter, 2, castMessage.data);
        STRING.encodeWithTag(protoWriter, 3, castMessage.origin);
        STRING.asRepeated().encodeWithTag(protoWriter, 4, castMessage.tags);
        INT32.asRepeated().encodeWithTag(protoWriter, 5, castMessage.flags);
        // The unknown bytes already carry their own tags, so they are copied raw after field 5.
        protoWriter.writeBytes(castMessage.unknownFields());
    }

    public MessageCodec() {
        super(FieldEncoding.LENGTH_DELIMITED, CastMessage.class);
    }
}
