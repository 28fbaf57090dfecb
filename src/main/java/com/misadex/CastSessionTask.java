package com.misadex;

/**
 * Builder that starts from the default SessionTaskMessage instance.
 */
public final class CastSessionTask extends MessageBuilder2 implements MessageAccessor {
  public CastSessionTask(BuilderMarker marker) {
    super(SessionTaskMessage.getDefaultInstance());
  }
}
