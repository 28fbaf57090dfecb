// Stand-in for play-services-base's proxy of the client telemetry service (served as
// common.internal.service.zai, whose constructor is package-private in play-services-base 18.1.0):
// it wraps the service's binder; nothing in the tree sends through it.
package com.misadex;

import android.os.IBinder;
import android.os.IInterface;

public final class TelemetryServiceProxy implements IInterface {
    private final IBinder remote;

    public TelemetryServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
