/*
 * Reports whether ACCESS_NETWORK_STATE is granted, by checking that checkSelfPermission returns 0,
 * the granted value.
 */
package com.misadex;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class NetworkPermissions {
    public static boolean hasNetworkStatePermission(Context context) {
        boolean granted = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0;
        return granted;
    }

}
