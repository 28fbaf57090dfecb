/*
 * Pending result for a RemoteMediaClient. When doExecute runs, it asks the client's media channel
 * for a status update and reports through this result's callback.
 */
package com.misadex;

import com.google.android.gms.cast.internal.zzaq;

public final class SessionStartTask extends PendingSessionResult {
    public final RemoteMediaClient session;

    public SessionStartTask(RemoteMediaClient session) {
        super(session, false);
        this.session = session;
    }

    @Override
    public final void doExecute() throws zzaq {
        RemoteMediaClient.getMediaChannel(this.session).requestStatus(getCallback());
    }
}
