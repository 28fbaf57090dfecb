package com.misadex;

import java.io.IOException;

public final class ResultAdapter extends MessageSchema2 {
    public ResultAdapter() {
        super(3, NoticeInfo.class);
    }

    @Override
    public final Object read(ProtoReader reader) throws IOException {
        int tag;
        NoticeMessage message = null;
        String userId = null;
        String rid = null;
        String commid = null;
        Integer type = null;
        UnknownFieldSet unknownFieldSet = UnknownFieldSet.EMPTY;
        long token = reader.beginMessage();
        UnknownFieldBuffer unknownFieldBuffer = null;
        ProtoWriter protoWriter = null;
        while (true) {
            int tag2 = reader.nextTag();
            tag = tag2;
            if (tag == -1) {
                break;
            }
            switch (tag) {
                case 1:
                    userId = (String) MessageSchema2.STRING.read(reader);
                    continue;
                case 2:
                    message = (NoticeMessage) NoticeMessage.ADAPTER.read(reader);
                    continue;
                case 3:
                    rid = (String) MessageSchema2.STRING.read(reader);
                    continue;
                case 4:
                    commid = (String) MessageSchema2.STRING.read(reader);
                    continue;
                case 5:
                    type = reader.readInt();
                    continue;
                default:
                    // Unknown field: keep its raw value so it is written back unchanged
                    int wireType = reader.wireType;
                    Object value = FieldTypeRegistry.adapterFor(wireType).read(reader);
                    if (unknownFieldBuffer == null) {
                        unknownFieldBuffer = new UnknownFieldBuffer();
                        protoWriter = new ProtoWriter(unknownFieldBuffer);
                        try {
                            protoWriter.writeBytes(unknownFieldSet);
                        } catch (IOException e) {
                            throw new AssertionError();
                        }
                    }
                    try {
                        FieldTypeRegistry.adapterFor(wireType).writeTagged(protoWriter, tag, value);
                        continue;
                    } catch (IOException e2) {
                        throw new AssertionError();
                    }
            }
        }
        reader.endMessage(token);
        if (unknownFieldBuffer != null) {
            unknownFieldSet = new UnknownFieldSet(unknownFieldBuffer.toBytes());
        }
        return new NoticeInfo(userId, message, rid, commid, type, unknownFieldSet);
    }

    @Override
    public final int sizeOf(Object obj) {
        NoticeInfo noticeInfo = (NoticeInfo) obj;
        MessageSchema2 messageSchema2 = MessageSchema2.STRING;
        return MessageSchema2.INTEGER.taggedSize(5, noticeInfo.type) + NoticeMessage.ADAPTER.taggedSize(2, noticeInfo.message) + messageSchema2.taggedSize(1, noticeInfo.userId) + messageSchema2.taggedSize(3, noticeInfo.rid) + messageSchema2.taggedSize(4, noticeInfo.commid) + noticeInfo.unknownFields().size();
    }

    @Override
    public final void write(ProtoWriter protoWriter, Object obj) {
        NoticeInfo noticeInfo = (NoticeInfo) obj;
        MessageSchema2 messageSchema2 = MessageSchema2.STRING;
        String str = noticeInfo.userId;
        messageSchema2.writeTagged(protoWriter, 1, str);
        NoticeMessage.ADAPTER.writeTagged(protoWriter, 2, noticeInfo.message);
        messageSchema2.writeTagged(protoWriter, 3, noticeInfo.rid);
        messageSchema2.writeTagged(protoWriter, 4, noticeInfo.commid);
        MessageSchema2.INTEGER.writeTagged(protoWriter, 5, noticeInfo.type);
        protoWriter.writeBytes(noticeInfo.unknownFields());
    }
}
