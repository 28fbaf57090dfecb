package com.misadex;

public final class ProtoBuilder extends MessageBuilderBase implements LiteMessage {
  public ProtoBuilder(EmptyHolder holder) {
    super(ProtoDefaults.getDefaultInstance());
  }
}
