/*
 * Null-tolerant equality: same reference or both null gives true; otherwise a.equals(b) decides,
 * and a null a is false.
 */
package com.misadex;

import javax.annotation.CheckForNull;

public final class Equality extends ObjectsBase {
   public static boolean equal(@CheckForNull Object a, @CheckForNull Object b) {
      if (a != b && (a == null || !a.equals(b))) {
         return false;
      } else {
         return true;
      }
   }
}
