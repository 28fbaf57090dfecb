package com.misadex;

public final class ClientConfigBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
  public ClientConfigBuilder(BuilderAccess access) {
    super(CastMediaInfoMessage.getDefaultInstance());
  }
}
