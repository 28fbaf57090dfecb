/*
 * Deferred check run against a CastRemoteDisplayLocalService. It always passes a message built
 * from the OooOOoo(service) result to OooOOO0. When OooOOoo returns false, it also passes a
 * message to OooOOO and calls stopSelf on the service.
 */
package com.misadex;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

public final class CastServiceStartRunnable implements Runnable {
    public final CastRemoteDisplayLocalService service;

    public CastServiceStartRunnable(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService service = this.service;
        CastRemoteDisplayLocalService.OooOOO0(service, "onCreate after delay. The local service been started: " + CastRemoteDisplayLocalService.OooOOoo(service));
        CastRemoteDisplayLocalService service2 = this.service;
        if (!CastRemoteDisplayLocalService.OooOOoo(service2)) {
            CastRemoteDisplayLocalService.OooOOO(service2, "The local service has not been been started, stopping it");
            this.service.stopSelf();
        }
    }
}
