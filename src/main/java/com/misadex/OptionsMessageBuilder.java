/*
 * A message builder whose constructor seeds MessageBuilder2 with OptionsMessage's default
 * instance; the marker argument is ignored.
 */
package com.misadex;

public final class OptionsMessageBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
   public OptionsMessageBuilder(EmptyHolder marker) {
      super(OptionsMessage.getDefaultInstance());
   }
}
