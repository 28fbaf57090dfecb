// Stand-in for the Wire message that MessageCodec reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import java.util.List;
import okio.ByteString;

public final class CastMessage {
    public final String namespace;
    public final String data;
    public final String origin;
    public final List<String> tags;
    public final List<Integer> flags;
    private final ByteString unknownFields;

    public CastMessage(String namespace, String data, String origin, List<String> tags, List<Integer> flags, ByteString unknownFields) {
        this.namespace = namespace;
        this.data = data;
        this.origin = origin;
        this.tags = tags;
        this.flags = flags;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
