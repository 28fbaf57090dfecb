package com.misadex;

public final class OptionsMessageBuilder extends MessageBuilder implements MessageLiteOrBuilder {
   public OptionsMessageBuilder(BuilderMarker marker) {
      super(OptionsMessage.getDefaultInstance());
   }
}
