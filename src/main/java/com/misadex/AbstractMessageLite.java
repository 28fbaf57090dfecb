/*
 * Gives protobuf-lite style messages a base that serializes them to an immutable ByteString.
 * toByteString sizes a buffer from getSerializedSize, has the subclass's writeTo fill it, and
 * turns any IOException into an unchecked exception. memoizedSize is a public int field that
 * starts at 0.
 */
package com.misadex;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

public abstract class AbstractMessageLite<MessageType extends AbstractMessageLite<MessageType, BuilderType>, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements MessageLite {
   public int memoizedSize = 0;

   @Override
   public final ByteString toByteString() {
      try {
         int size = this.getSerializedSize();
         ByteString empty = ByteString.EMPTY;
         // The array is sized exactly to getSerializedSize, so writeTo must produce exactly that
         // many bytes.
         byte[] bytes = new byte[size];
         CodedOutputStream output = CodedOutputStream.newInstance(bytes, 0, size);
         this.writeTo(output);
         // Throws if bytes remain unwritten, which catches a size that overstates what writeTo
         // wrote.
         output.checkNoSpaceLeft();
         ByteString byteString = ByteString.copyFrom(bytes);
         return byteString;
      } catch (IOException e) {
         String className = this.getClass().getName();
         // The capacity only presizes the builder; the message is built correctly even if the
         // estimate is short.
         StringBuilder message = new StringBuilder(className.length() + 72 + "ByteString".length());
         message.append("Serializing ");
         message.append(className);
         message.append(" to a ");
         message.append("ByteString");
         message.append(" threw an IOException (should never happen).");
         throw new RuntimeException(message.toString(), e);
      }
   }

   public int mergeFrom(MessageSchema3 schema) {
      throw null;
   }
}
