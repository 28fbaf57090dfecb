/*
 * Holds the arguments for starting a Cast remote display so they can run later as a RemoteCall.
 * The constructor stores them. accept receives the device session and a task completion source,
 * puts the configuration into a Bundle, wraps the client, completion source, session and listener
 * in a CastSessionCallback, and calls startRemoteDisplay on the session's service with the pending
 * intent, a value taken from the device, the session id and the Bundle.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CastSessionCallbackImpl implements RemoteCall {

    public final RemoteDisplayClient client;
    public final int configuration;
    public final CastRemoteDisplayHolder listener;
    public final PendingIntent pendingIntent;
    public final CastDevice device;
    public final String sessionId;

    public CastSessionCallbackImpl(
            RemoteDisplayClient client,
            int configuration,
            CastRemoteDisplayHolder listener,
            PendingIntent pendingIntent,
            CastDevice device,
            String sessionId) {
        this.client = client;
        this.configuration = configuration;
        this.listener = listener;
        this.pendingIntent = pendingIntent;
        this.device = device;
        this.sessionId = sessionId;
    }

    @Override
    public final void accept(Object sessionObject, Object completionObject) throws RemoteException {
        RemoteDisplayClient client = this.client;
        int configuration = this.configuration;
        CastRemoteDisplayHolder listener = this.listener;
        PendingIntent pendingIntent = this.pendingIntent;
        CastDevice device = this.device;
        String sessionId = this.sessionId;

        // Both arguments arrive as Object. They must be a CastDeviceSession and a
        // TaskCompletionSource, or these casts throw ClassCastException.
        CastDeviceSession session = (CastDeviceSession) sessionObject;
        TaskCompletionSource completionSource = (TaskCompletionSource) completionObject;
        // The service gets the configuration only inside this Bundle, under the key configuration.
        Bundle params = new Bundle();
        params.putInt("configuration", configuration);
        // The completion source goes into this callback, so the task waiting on this call depends
        // on what the callback does with the service's answer.
        CastSessionCallback callback = new CastSessionCallback(client, completionSource, session, listener);
        ((ServiceInterface) session.getService()).startRemoteDisplay(callback, pendingIntent, device.OooO(), sessionId, params);
    }
}
