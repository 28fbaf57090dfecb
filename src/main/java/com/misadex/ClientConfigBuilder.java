/*
 * Builder whose base is seeded with CastMediaInfoMessage's default instance.
 */
package com.misadex;

public final class ClientConfigBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
  /**
   * The access argument is ignored.
   */
  public ClientConfigBuilder(EmptyHolder access) {
    super(CastMediaInfoMessage.getDefaultInstance());
  }
}
