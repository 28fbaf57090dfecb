// Stand-in for the Wire message that ResultAdapter nests, which the first commit lacks and whose
// fields nothing in the tree tells: its adapter keeps every field it reads as an unknown field and
// writes them back unchanged.
package com.misadex;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

public final class NoticeMessage extends UnknownFieldsMessage {
    public static final ProtoAdapter<NoticeMessage> ADAPTER = adapter(NoticeMessage.class, NoticeMessage::new);

    public NoticeMessage(ByteString unknownFields) {
        super(unknownFields);
    }
}
