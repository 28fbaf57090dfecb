// Stand-in for protobuf-lite's MessageLite as the renamed runtime copy uses it (the served
// protobuf-javalite's interface asks for members the copies don't have): only the members the copies call.
package com.misadex;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public interface MessageLite extends MessageLiteOrBuilder {
    ByteString toByteString();

    int getSerializedSize();

    void writeTo(CodedOutputStream output) throws IOException;

    MessageLite getDefaultInstanceForType();
}
