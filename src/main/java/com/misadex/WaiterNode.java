/*
 * List node for waiting threads, linked through the volatile next field. The no-arg constructor
 * records the calling thread via AtomicWaiterHolder; NON_WAITER has none.
 */
package com.misadex;

import javax.annotation.CheckForNull;

public final class WaiterNode {
   public static final WaiterNode NON_WAITER = new WaiterNode(false);
   @CheckForNull
   public volatile Thread thread;
   @CheckForNull
   public volatile WaiterNode next;

   public WaiterNode() {
      AtomicWaiterHolder.getHelper().setWaiterThread(this, Thread.currentThread());
   }

   public WaiterNode(boolean ignored) {
   }
}
