/*
 * Protobuf adapter for WireMessage, a length-delimited message with four string fields on tags 1
 * to 4. decode reads tags until the end marker and re-encodes any other field into a buffer that
 * becomes the message's unknown fields. encode writes the four strings and then those unknown
 * bytes, and encodedSize adds the same parts, so the size matches what encode writes.
 */
package com.misadex;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;

public final class WireMessageAdapter extends ProtoAdapter {
  public WireMessageAdapter() {
    super(FieldEncoding.LENGTH_DELIMITED, WireMessage.class);
  }

  @Override public final Object decode(ProtoReader reader) throws IOException {
    String value1 = null;
    String value2 = null;
    String value3 = null;
    String value4 = null;
    ByteString unknownFields = ByteString.EMPTY;
    Buffer unknownFieldBuffer = null;
    ProtoWriter unknownFieldsProtoWriter = null;
    // The token from beginMessage must be passed back to endMessage when the tags run out.
    long start = reader.beginMessage();
    while (true) {
      int tag = reader.nextTag();
      switch (tag) {
        // -1 marks the end of the message; the buffered unknown fields, if any, replace the empty
        // default.
        case -1:
          reader.endMessage(start);
          return new WireMessage(value1, value2, value3, value4, unknownFieldBuffer != null ? unknownFieldBuffer.readByteString() : unknownFields);
        case 1:
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          value1 = (String) STRING.decode(reader);
          break;
        case 2:
          value2 = (String) STRING.decode(reader);
          break;
        case 3:
          value3 = (String) STRING.decode(reader);
          break;
        case 4:
          value4 = (String) STRING.decode(reader);
          break;
        default:
          // Unrecognized tag: copy the raw field into the unknown-fields buffer.
          FieldEncoding wireType = reader.peekFieldEncoding();
          Object unknown = wireType.rawProtoAdapter().decode(reader);
          // The buffer is created lazily on the first unknown field, seeded with the current
          // unknownFields, which is then reset.
          if (unknownFieldBuffer == null) {
            unknownFieldBuffer = new Buffer();
            unknownFieldsProtoWriter = new ProtoWriter(unknownFieldBuffer);
            try {
              unknownFieldsProtoWriter.writeBytes(unknownFields);
            } catch (IOException e) {
              // Writing to an in-memory Buffer is not expected to fail, so an IOException is
              // turned into an AssertionError.
              throw new AssertionError();
            }
            unknownFields = ByteString.EMPTY;
          }
          try {
            ((ProtoAdapter) wireType.rawProtoAdapter()).encodeWithTag(unknownFieldsProtoWriter, tag, unknown);
          } catch (IOException e) {
            throw new AssertionError();
          }
      }
    }
  }

  @Override public final int encodedSize(Object originalValue) {
    WireMessage value = (WireMessage) originalValue;
    ProtoAdapter codec = ProtoAdapter.STRING;
    return codec.encodedSizeWithTag(1, value.value1)
        +codec.encodedSizeWithTag(2, value.value2)
        +codec.encodedSizeWithTag(3, value.value3)
        +codec.encodedSizeWithTag(4, value.value4)
    + value.unknownFields().size();
  }

  @Override public final void encode(ProtoWriter writer, Object originalValue) throws IOException {
    WireMessage value = (WireMessage) originalValue;
    ProtoAdapter codec = ProtoAdapter.STRING;
    codec.encodeWithTag(writer, 1, value.value1);
    codec.encodeWithTag(writer, 2, value.value2);
    codec.encodeWithTag(writer, 3, value.value3);
    codec.encodeWithTag(writer, 4, value.value4);
    // Unknown fields go after the known ones, in the order they were read.
    writer.writeBytes(value.unknownFields());
  }
}
