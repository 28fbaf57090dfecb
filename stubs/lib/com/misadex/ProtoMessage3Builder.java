// Stand-in for the generated builder of ProtoMessage3 (a message of the renamed protobuf-lite copies), which the
// first commit lacks: it starts from the default ProtoMessage3.
package com.misadex;

public final class ProtoMessage3Builder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public ProtoMessage3Builder(EmptyHolder emptyHolder) {
        super(ProtoMessage3.getDefaultInstance());
    }
}
