// Stand-in for the Wire message that ResultAdapter reads and writes, which the first commit lacks;
// only what its adapter uses: the fields it reads and writes and the unknown fields it keeps.
package com.misadex;

import okio.ByteString;

public final class NoticeInfo {
    public final String userId;
    public final NoticeMessage message;
    public final String rid;
    public final String commid;
    public final Integer type;
    private final ByteString unknownFields;

    public NoticeInfo(String userId, NoticeMessage message, String rid, String commid, Integer type, ByteString unknownFields) {
        this.userId = userId;
        this.message = message;
        this.rid = rid;
        this.commid = commid;
        this.type = type;
        this.unknownFields = unknownFields;
    }

    public ByteString unknownFields() {
        return unknownFields;
    }
}
