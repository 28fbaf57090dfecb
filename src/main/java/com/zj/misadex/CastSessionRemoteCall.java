/*
 * Packages one Cast message send as a RemoteInvocation: it keeps the session, namespace and
 * message, and accept forwards them to sendMessage, casting the client and task source it
 * receives.
 */
package com.zj.misadex;

import android.os.RemoteException;

public final class CastSessionRemoteCall implements RemoteInvocation {
    public final CastMessageClient castSession;
    public final String message;
    public final String namespace;

    public CastSessionRemoteCall(CastMessageClient castSession, String ignored, String namespace, String message) {
        this.castSession = castSession;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void accept(Object client, Object taskSource) throws RemoteException {
        this.castSession.sendMessage(null, this.namespace, this.message, (CastClientHandle) client, (TaskResultSource) taskSource);
    }
}
