// Stand-in for the generated builder of MetadataMessage (a message of the renamed protobuf-lite copies), which the
// first commit lacks: it starts from the default MetadataMessage.
package com.misadex;

public final class MetadataBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public MetadataBuilder(EmptyHolder emptyHolder) {
        super(MetadataMessage.getDefaultInstance());
    }
}
