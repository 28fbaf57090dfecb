// Stand-in for the Wire message that ListMessageAdapter nests, which the first commit lacks and whose
// fields nothing in the tree tells: its adapter keeps every field it reads as an unknown field and
// writes them back unchanged.
package com.misadex;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

public final class ListItem extends UnknownFieldsMessage {
    public static final ProtoAdapter<ListItem> ADAPTER = adapter(ListItem.class, ListItem::new);

    public ListItem(ByteString unknownFields) {
        super(unknownFields);
    }
}
