/*
 * Carries out the future-state helper's exchange and compare-and-set operations under a monitor
 * lock. Each operation on an AtomicWaiterHolder runs inside synchronized(holder), so all of them
 * on the same holder run one at a time. The compare-and-set methods write only on a reference
 * match and return whether they wrote. The exchange methods return the previous value and skip the
 * write when it is the same object. Setting a waiter's next link or thread is a plain field write.
 */
package com.misadex;

import javax.annotation.CheckForNull;

public final class SynchronizedAtomicHelper extends FutureStateHelper {
   public SynchronizedAtomicHelper(EmptyHolder factory) {
      super(null);
   }

   @Override
   public final ListenerNode exchangeListeners(AtomicWaiterHolder holder, ListenerNode update) {
      synchronized(holder) {
         ListenerNode old = AtomicWaiterHolder.getListeners(holder);
         // Skipping the write when old is already update still returns old, so callers see the
         // same result either way.
         if (old != update) {
            AtomicWaiterHolder.setListeners(holder, update);
         }

         return old;
      }
   }

   @Override
   public final WaiterNode exchangeWaiters(AtomicWaiterHolder holder, WaiterNode update) {
      synchronized(holder) {
         WaiterNode old = AtomicWaiterHolder.getWaiters(holder);
         if (old != update) {
            AtomicWaiterHolder.setWaiters(holder, update);
         }

         return old;
      }
   }

   @Override
   public final boolean casValue(AtomicWaiterHolder holder, @CheckForNull Object expect, Object update) {
      synchronized(holder) {
         // The match uses ==, not equals, so an equal but distinct object does not match; a null
         // expect matches only a null current value.
         if (AtomicWaiterHolder.getValue(holder) == expect) {
            AtomicWaiterHolder.setValue(holder, update);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final boolean casListeners(AtomicWaiterHolder holder, @CheckForNull ListenerNode expect, ListenerNode update) {
      synchronized(holder) {
         if (AtomicWaiterHolder.getListeners(holder) == expect) {
            AtomicWaiterHolder.setListeners(holder, update);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final boolean casWaiters(AtomicWaiterHolder holder, @CheckForNull WaiterNode expect, @CheckForNull WaiterNode update) {
      synchronized(holder) {
         if (AtomicWaiterHolder.getWaiters(holder) == expect) {
            AtomicWaiterHolder.setWaiters(holder, update);
            return true;
         } else {
            return false;
         }
      }
   }

   @Override
   public final void setWaiterNext(WaiterNode waiter, @CheckForNull WaiterNode next) {
      // Unlike the holder operations, this write takes no lock.
      waiter.next = next;
   }

   @Override
   public final void setWaiterThread(WaiterNode waiter, Thread thread) {
      waiter.thread = thread;
   }
}
