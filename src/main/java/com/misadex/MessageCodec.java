package com.misadex;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class MessageCodec extends FieldCodec {

    @Override
    public final Object read(ProtoReader reader) throws IOException {
        UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;
        String namespace = null;
        String data = null;
        String origin = null;
        List tagsPresence = new ProtoArrayList(Collections.emptyList());
        List flagsPresence = new ProtoArrayList(Collections.emptyList());
        long mark = reader.mark();
        UnknownFieldBuffer unknownFieldBuffer = null;
        ProtoWriter protoWriter = null;
        while (true) {
            int readTag = reader.readTag();
            // -1 ends the message.
            if (readTag == -1) {
                break;
            } else if (readTag == 1) {
                namespace = (String) STRING.read(reader);
            } else if (readTag == 2) {
                data = (String) STRING.read(reader);
            } else if (readTag == 3) {
                origin = (String) STRING.read(reader);
            } else if (readTag == 4) {
                tagsPresence.add((String) STRING.read(reader));
            } else if (readTag != 5) {
                int wireType = reader.wireType;
                Object read = FieldTypeRegistry.get(wireType).read(reader);
                if (unknownFieldBuffer == null) {
                    unknownFieldBuffer = new UnknownFieldBuffer();
                    protoWriter = new ProtoWriter(unknownFieldBuffer);
                    try {
                        // keeps the checked catch below valid
                        if (false) {
                            throw (IOException) null;
                        }
                        protoWriter.writeTo(unknownFields);
                    } catch (IOException e) {
                        throw new AssertionError();
                    }
                    unknownFields = UnknownFieldSet.EMPTY;
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    FieldTypeRegistry.get(wireType).writeField(protoWriter, readTag, read);
                } catch (IOException e2) {
                    throw new AssertionError();
                }
            } else {
                flagsPresence.add(Integer.valueOf(reader.readInt32()));
            }
        }
        reader.reset(mark);
        return new CastMessage(namespace, data, origin, tagsPresence, flagsPresence, unknownFieldBuffer == null ? unknownFields : new UnknownFieldSet(unknownFieldBuffer.toByteArray()));
    }

    @Override
    public final int computeSize(Object obj) {
        CastMessage castMessage = (CastMessage) obj;
        // Counts exactly the fields write emits, unknown fields included, so the two must change
        // together.
        return STRING.computeFieldSize(1, castMessage.namespace) +
                STRING.computeFieldSize(2, castMessage.data) + STRING.computeFieldSize
                (3, castMessage.origin) + STRING.repeated().computeFieldSize(4,
                castMessage.tags) + INT32.repeated().computeFieldSize(5,
                castMessage.flags) + castMessage.getUnknownFields().getSerializedSize();
    }

    @Override
    public final void write(ProtoWriter protoWriter, Object obj) {
        CastMessage castMessage = (CastMessage) obj;
        // Known fields go out in tag order 1 to 5, with unknown fields after all of them.
        STRING.writeField(protoWriter, 1, castMessage.namespace);
        STRING.writeField(protoWriter, 2, castMessage.data);
        STRING.writeField(protoWriter, 3, castMessage.origin);
        STRING.repeated().writeField(protoWriter, 4, castMessage.tags);
        INT32.repeated().writeField(protoWriter, 5, castMessage.flags);
        protoWriter.writeTo(castMessage.getUnknownFields());
    }

    public MessageCodec() {
        super(3, CastMessage.class);
    }
}
