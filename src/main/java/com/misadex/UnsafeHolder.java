/*
 * UnsafeAccess subclass that passes the given sun.misc.Unsafe to its superclass constructor.
 */
package com.misadex;

import sun.misc.Unsafe;

public final class UnsafeHolder extends UnsafeAccess {

   public UnsafeHolder(Unsafe unsafe) {
      super(unsafe);
   }

}
