/*
 * Passes SessionTaskMessage's default instance to MessageBuilder2 and ignores the marker argument.
 */
package com.misadex;

public final class CastSessionTask extends MessageBuilder2 implements MessageLiteOrBuilder {
  public CastSessionTask(EmptyHolder marker) {
    super(SessionTaskMessage.getDefaultInstance());
  }
}
