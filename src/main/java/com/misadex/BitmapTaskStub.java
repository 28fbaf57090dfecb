/*
 * Binds a Binder to the IFetchBitmapTask interface: the constructor registers that descriptor with
 * BinderStub, and asInterface turns an IBinder into a BitmapProvider.
 */
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapTaskStub extends BinderStub implements BitmapProvider {
   protected BitmapTaskStub() {
      super("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
   }

   /**
    * Returns null for a null binder, the local object when it implements BitmapProvider, otherwise
    * a FetchBitmapProxy wrapping the binder.
    */
   public static BitmapProvider asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.cast.framework.media.internal.IFetchBitmapTask");
         if (local instanceof BitmapProvider) {
            return (BitmapProvider)local;
         } else {
            return new FetchBitmapProxy(binder);
         }
      }
   }
}
