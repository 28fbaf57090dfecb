// Stand-in for the Wire message that WireMessageAdapter reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import okio.ByteString;

public final class WireMessage {
    public final String value1;
    public final String value2;
    public final String value3;
    public final String value4;
    private final ByteString unknownFields;

    public WireMessage(String value1, String value2, String value3, String value4, ByteString unknownFields) {
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
