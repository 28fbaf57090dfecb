/*
 * Builder that starts from ProtoDefaults.getDefaultInstance().
 */
package com.misadex;

public final class ProtoBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
  public ProtoBuilder(EmptyHolder holder) {
    super(ProtoDefaults.getDefaultInstance());
  }
}
