/*
 * Builder seeded with CastMessageSchema's default instance; the marker argument is ignored.
 */
package com.misadex;

public final class ControllerAdapter extends MessageBuilder2 implements MessageLiteOrBuilder {
   public ControllerAdapter(EmptyHolder marker) {
      super(CastMessageSchema.getDefaultInstance());
   }
}
