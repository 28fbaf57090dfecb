// Stand-in for the generated builder of StreamPositionMessage (a message of the renamed protobuf-lite copies), which the
// first commit lacks: it starts from the default StreamPositionMessage.
package com.misadex;

public final class AdapterFacade extends MessageBuilder2 implements MessageLiteOrBuilder {
    public AdapterFacade(EmptyHolder emptyHolder) {
        super(StreamPositionMessage.getDefaultInstance());
    }
}
