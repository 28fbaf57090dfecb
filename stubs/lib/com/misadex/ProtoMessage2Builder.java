// Stand-in for the generated builder of ProtoMessage2 (a message of the renamed protobuf-lite copies), which the
// first commit lacks: it starts from the default ProtoMessage2.
package com.misadex;

public final class ProtoMessage2Builder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ProtoMessage2Builder(EmptyHolder emptyHolder) {
        super(ProtoMessage2.getDefaultInstance());
    }
}
