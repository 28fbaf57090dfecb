// Stand-in for the Wire message that MetricsProtoAdapter reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import okio.ByteString;

public final class MetricsMessage {
    public final Double firstDouble;
    public final Double secondDouble;
    public final Long longValue;
    public final Integer intValue;
    private final ByteString unknownFields;

    public MetricsMessage(Double firstDouble, Double secondDouble, Long longValue, Integer intValue, ByteString unknownFields) {
        this.firstDouble = firstDouble;
        this.secondDouble = secondDouble;
        this.longValue = longValue;
        this.intValue = intValue;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
