package com.misadex;

import java.io.IOException;

public final class WireMessageAdapter extends MessageSchema2 {
  public WireMessageAdapter() {
    super(3, WireMessage.class);
  }

  @Override public final Object read(ProtoReader reader) throws IOException {
    String value1 = null;
    String value2 = null;
    String value3 = null;
    String value4 = null;
    UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;
    UnknownFieldBuffer unknownFieldBuffer = null;
    ProtoWriter unknownFieldsProtoWriter = null;
    // pushLimit bounds reading to this message; the returned start must be handed back to popLimit
    // before returning.
    long start = reader.pushLimit();
    while (true) {
      int tag = reader.readTag();
      switch (tag) {
        // A tag of -1 marks the end of the limited region and is the only way out of the loop.
        case -1:
          reader.popLimit(start);
          // Unknown fields come from the buffer once any unrecognized tag was seen, otherwise they
          // stay EMPTY.
          return new WireMessage(value1, value2, value3, value4, unknownFieldBuffer != null ? new UnknownFieldSet(unknownFieldBuffer.build()) : unknownFields);
        case 1:
          value1 = (String) codec.read(reader);
          break;
        case 2:
          value2 = (String) codec.read(reader);
          break;
        case 3:
          value3 = (String) codec.read(reader);
          break;
        case 4:
          value4 = (String) codec.read(reader);
          break;
        default:
          // Unrecognized tag: copy the raw field into the unknown-fields buffer.
          int wireType = reader.wireType;
          Object unknown = FieldTypeRegistry.get(wireType).read(reader);
          // The buffer is created lazily on the first unknown tag. The prior unknownFields are
          // copied in first and then reset, so they are never counted twice.
          if (unknownFieldBuffer == null) {
            unknownFieldBuffer = new UnknownFieldBuffer();
            unknownFieldsProtoWriter = new ProtoWriter(unknownFieldBuffer);
            try {
              unknownFieldsProtoWriter.writeUnknownFields(unknownFields);
            } catch (IOException e) {
              // Failures while writing into the buffer are treated as impossible.
              throw new AssertionError();
            }
            unknownFields = UnknownFieldSet.EMPTY;
          }
          try {
            FieldTypeRegistry.get(wireType).write(unknownFieldsProtoWriter, tag, unknown);
          } catch (IOException e) {
            throw new AssertionError();
          }
      }
    }
  }

  /**
   * This must equal what write emits: the four fields plus the unknown-field bytes.
   */
  @Override public final int getSerializedSize(Object originalValue) {
    WireMessage value = (WireMessage) originalValue;
    MessageSchema2 codec = MessageSchema2.codec;
    return codec.computeSize(1, value.value1)
        +codec.computeSize(2, value.value2)
        +codec.computeSize(3, value.value3)
        +codec.computeSize(4, value.value4)
    + value.getUnknownFields().getSerializedSize();
  }

  @Override public final void write(ProtoWriter writer, Object originalValue) {
    WireMessage value = (WireMessage) originalValue;
    MessageSchema2 codec = MessageSchema2.codec;
    // Known fields go out in tag order 1 to 4, and unknown fields always come last.
    codec.write(writer, 1, value.value1);
    codec.write(writer, 2, value.value2);
    codec.write(writer, 3, value.value3);
    codec.write(writer, 4, value.value4);
    writer.writeUnknownFields(value.getUnknownFields());
  }
}
