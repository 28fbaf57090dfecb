package com.misadex;

import android.content.Context;
import android.content.Intent;

/** Names the service a connection binds to: its action and package, and the bind flags. */
public final class ServiceKey {
    private final String action;
    private final String packageName;
    private final int bindFlags;

    public ServiceKey(String action, String packageName, int bindFlags) {
        this.action = action;
        this.packageName = packageName;
        this.bindFlags = bindFlags;
    }

    public final Intent getServiceIntent(Context context) {
        return new Intent(action).setPackage(packageName);
    }

    public final int getBindFlags() {
        return bindFlags;
    }
}
