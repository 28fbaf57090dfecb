/*
 * Supplies a device id through an ASUS system service. isSupported reports whether that service's
 * package is installed. getDid binds to the service by explicit component, passing the callback
 * and a new DidResultHandler to OaidServiceConnection.bindAndFetch.
 */
package com.misadex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class AsusDidProvider implements DidSupplier {

    public final Context context;

    public AsusDidProvider(Context context) {
        this.context = context;
    }

    @Override
    public final void getDid(AdIdCallback adIdCallback) {
        // Without a context nothing is bound, and the callback is not called here.
        if (this.context != null) {
            Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
            intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
            OaidServiceConnection.bindAndFetch(this.context, intent, adIdCallback, new DidResultHandler());
        }
    }

    @Override
    public final boolean isSupported() {
        Context context = this.context;
        boolean z = false;
        if (context == null) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null) {
                z = true;
            }
            return z;
        } catch (Exception unused) {
            return false;
        }
    }
}
