/*
 * Defines a protobuf-lite message with five private int fields whose schema and factories are
 * supplied through dynamicMethod. One default instance is created and registered with
 * GeneratedMessageBase when the class loads, and getDefaultInstance always returns that same
 * object.
 */
package com.misadex;

public final class ProtoStatusMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
   private static final ProtoStatusMessage DEFAULT_INSTANCE;
   private int count_;
   private int flags_;
   private int interval_;
   private int level_;
   private int timeout_;

   static {
      ProtoStatusMessage instance = new ProtoStatusMessage();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageBase.registerDefaultInstance(ProtoStatusMessage.class, instance);
   }

   public static ProtoStatusMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   // Answers the generated-message requests selected by index.
   @Override
   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      // After the shift, method 1 yields (byte)1, 3 the message info, 4 a new empty message, 5 a
      // SessionMessageBuilder and 6 the default instance; method 2 and any other value fall
      // through to null.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  return index != 5 ? null : DEFAULT_INSTANCE;
               } else {
                  return new SessionMessageBuilder(null);
               }
            } else {
               return new ProtoStatusMessage();
            }
         } else {
            // The object array and info string are passed unchanged to newMessageInfo together
            // with the default instance.
            Object[] objects = new Object[]{"", "", "", "", FieldVerifier.instance(), ""};
            return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objects);
         }
      } else {
         return (byte)1;
      }
   }
}
