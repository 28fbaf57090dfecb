/*
 * Asks a service in one specific package for a value delivered to an AdIdCallback. isSupported
 * reports whether that package is installed. getDid builds an explicit intent for that package and
 * passes it, with the callback, to OaidServiceConnection.bindAndFetch.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class OaidProvider implements DidSupplier {
   public final Context context;

   public OaidProvider(Context context) {
      this.context = context;
   }

   @Override
   public final void getDid(AdIdCallback callback) {
      // With a null context nothing is bound, and this method does not invoke the callback.
      if (this.context != null) {
         Intent intent = new Intent("android.service.action.msa");
         intent.setPackage("com.android.creator");
         OaidServiceConnection.bindAndFetch(this.context, intent, callback, new OaidCallbackImpl());
      }

   }

   @Override
   public final boolean isSupported() {
      Context ctx = this.context;
      if (ctx == null) {
         return false;
      } else {
         boolean supported = false;

         try {
            PackageManager packageManager = ctx.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            if (packageManager.getPackageInfo("com.android.creator", 0) != null) {
               supported = true;
            }

            return supported;
         } catch (Exception e) {
            return false;
         }
      }
   }
}
