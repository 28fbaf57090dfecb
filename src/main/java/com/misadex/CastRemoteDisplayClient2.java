/*
 * Client for the Google Play services remote display service of one cast device, built on
 * BaseServiceClient. The overrides supply the service descriptor, the start action and the minimum
 * APK version, and createServiceInterface wraps the binder that comes back. disconnect notifies
 * the remote service first and then runs the base disconnect, even when the remote call fails.
 */
package com.misadex;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.cast.CastDevice;

@Deprecated
public final class CastRemoteDisplayClient2 extends BaseServiceClient implements IBinder.DeathRecipient {
    public static final TaggedLogger LOG = new TaggedLogger("CastRemoteDisplayClientImpl");
    public final RemoteDisplay.SessionListener listener;

    public final CastDevice castDevice;
    public final Bundle extras;

    @Override
    public final String getServiceDescriptor() {
        // createServiceInterface uses the same descriptor string to look up a local interface.
        return "com.google.android.gms.cast.remote_display.ICastRemoteDisplayService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.remote_display.service.START";
    }

    @Override
    public final void binderDied() {
    }

    @Override
    public final void disconnect() {
        LOG.debug("disconnect");
        // Remote and illegal-state errors are swallowed so the local teardown still runs. Any
        // other throwable is rethrown only after super.disconnect has run.
        try {
            ((ServiceInterface) getService()).disconnect();
        } catch (RemoteException | IllegalStateException unused) {
        } catch (Throwable th) {
            super.disconnect();
            throw th;
        }
        super.disconnect();
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.remote_display.ICastRemoteDisplayService");
        // A binder that already implements ServiceInterface in the same process is used as it is.
        // Otherwise a new ServiceInterface proxy is built around the binder.
        return queryLocalInterface instanceof ServiceInterface ? (ServiceInterface) queryLocalInterface : new ServiceInterface(iBinder);
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    public CastRemoteDisplayClient2(Context context, Looper looper, ClientConfig clientSettings, CastDevice castDevice2, Bundle bundle, RemoteDisplay.SessionListener sessionListener, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 83, clientSettings, connectionCallbacks, connectionFailedListener);
        LOG.debug("instance created");
        this.listener = sessionListener;
        this.castDevice = castDevice2;
        this.extras = bundle;
    }
}
