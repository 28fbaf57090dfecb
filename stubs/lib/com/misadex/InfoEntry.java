// Stand-in for the Wire message that SessionInfoAdapter nests, which the first commit lacks and whose
// fields nothing in the tree tells: its adapter keeps every field it reads as an unknown field and
// writes them back unchanged.
package com.misadex;

import com.squareup.wire.ProtoAdapter;
import okio.ByteString;

public final class InfoEntry extends UnknownFieldsMessage {
    public static final ProtoAdapter<InfoEntry> ADAPTER = adapter(InfoEntry.class, InfoEntry::new);

    public InfoEntry(ByteString unknownFields) {
        super(unknownFields);
    }
}
