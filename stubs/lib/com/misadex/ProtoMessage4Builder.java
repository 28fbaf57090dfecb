// Stand-in for the generated builder of ProtoMessage4 (a message of the renamed protobuf-lite copies), which the
// first commit lacks: it starts from the default ProtoMessage4.
package com.misadex;

public final class ProtoMessage4Builder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ProtoMessage4Builder(EmptyHolder emptyHolder) {
        super(ProtoMessage4.getDefaultInstance());
    }
}
