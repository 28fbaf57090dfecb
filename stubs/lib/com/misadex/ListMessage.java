// Stand-in for the Wire message that ListMessageAdapter reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import java.util.List;
import okio.ByteString;

public final class ListMessage {
    public final Integer intValue;
    public final List<ListItem> items;
    public final Long firstValue;
    public final Long secondValue;
    public final Long thirdValue;
    private final ByteString unknownFields;

    public ListMessage(Integer intValue, List<ListItem> items, Long firstValue, Long secondValue, Long thirdValue, ByteString unknownFields) {
        this.intValue = intValue;
        this.items = items;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
