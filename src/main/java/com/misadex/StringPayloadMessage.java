package com.misadex;

public final class StringPayloadMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
   private static final StringPayloadMessage DEFAULT_INSTANCE;
   private int flags_;
   private String value_ = "";

   static {
      StringPayloadMessage instance = new StringPayloadMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(StringPayloadMessage.class, instance);
   }

   public static StringPayloadMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Answers the generated-message requests selected by index.
   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  return index != 5 ? null : DEFAULT_INSTANCE;
               } else {
                  return new MediaSessionBuilder(null);
               }
            } else {
               return new StringPayloadMessage();
            }
         } else {
            Object[] objects = new Object[]{"", ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
