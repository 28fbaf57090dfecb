/*
 * Fetches the device ad identifier by binding to the Google Play services ad identifier service:
 * getDid hands the intent, the callback and a new ServiceListener to
 * OaidServiceConnection.bindAndFetch. isSupported reports whether the Play Store package is
 * installed.
 */
package com.misadex;

import android.content.Context;
import android.content.Intent;

public final class AdIdServiceConnector implements DidSupplier {
    public final Context context;

    public AdIdServiceConnector(Context context) {
        this.context = context;
    }

    @Override
    public final void getDid(final AdIdCallback callback) {
        if (context != null) {
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");
            ServiceListener listener = new ServiceListener();
            OaidServiceConnection.bindAndFetch(context, intent, callback, listener);

        }
    }

    @Override
    public final boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false.
            return context.getPackageManager().getPackageInfo("com.android.vending", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
