/*
 * Declares list operations on message fields addressed by offset. It also holds two shared
 * implementations created once at class load: a ListFieldSchema as the unsafe accessor and a
 * SafeMemoryAccessor as the safe one.
 */
package com.misadex;

public abstract class FieldAccessor {
   public static final FieldAccessor SAFE_ACCESSOR;
   public static final FieldAccessor UNSAFE_ACCESSOR;

   public FieldAccessor(EmptyHolder marker) {
   }

   public static FieldAccessor getUnsafeAccessor() {
      return UNSAFE_ACCESSOR;
   }

   public static FieldAccessor getSafeAccessor() {
      return SAFE_ACCESSOR;
   }

   public abstract void makeImmutableList(Object message, long offset);

   public abstract void mergeLists(Object target, Object source, long offset);

   static {
      UNSAFE_ACCESSOR = new ListFieldSchema(null);
      SAFE_ACCESSOR = new SafeMemoryAccessor(null);
   }
}
