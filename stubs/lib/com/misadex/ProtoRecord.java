// Stand-in for the Wire message that ProtoRecordCodec reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import okio.ByteString;

public final class ProtoRecord {
    public final String text;
    public final Integer firstValue;
    public final Integer secondValue;
    public final Integer thirdValue;
    private final ByteString unknownFields;

    public ProtoRecord(String text, Integer firstValue, Integer secondValue, Integer thirdValue, ByteString unknownFields) {
        this.text = text;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
